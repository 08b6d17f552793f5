/*
 * Drives timed hero-pager scrolling on the constructing thread's looper through four message
 * codes. A tick arms a delayed scroll, and each scroll advances the controller's currentPage and
 * re-posts itself. Pause clears the queue, and stop also disables scrolling. The controller is
 * held weakly, so once it is collected the loop ends instead of re-posting. busy stops repeated
 * ticks from arming a second loop, and nothing here sets running back to true after a stop.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * Periodically advances the hero image pager of a {@link HeroPagerController}.
 */
public final class HeroAutoScrollHandler extends Handler {
    private static final int MESSAGE_TICK = 0;
    private static final int MESSAGE_SCROLL = 1;
    private static final int MESSAGE_STOP = 2;
    private static final int MESSAGE_PAUSE = 3;

    public final WeakReference<HeroPagerController> hostRef;
    public final int intervalMs;
    public boolean busy;
    public boolean running;

    public HeroAutoScrollHandler(HeroPagerController host) {
        // Looper.myLooper() ties the handler to the calling thread, so it must be built on a
        // thread that has a looper, such as the main thread.
        super(Looper.myLooper());
        hostRef = new WeakReference<>(host);
        // The delay between scrolls, in milliseconds, is the controller's pageCount value.
        intervalMs = host.pageCount;
        busy = false;
        running = true;
    }

    @Override
    public final void handleMessage(@NonNull Message msg) {
        HeroPagerController host = hostRef.get();
        switch (msg.what) {
            case MESSAGE_STOP: // Stops scrolling and disables any further scrolling
                busy = false;
                removeCallbacksAndMessages(null);
                running = false;
                break;
            case MESSAGE_PAUSE: // Drops pending scrolls but stays enabled
                busy = false;
                removeCallbacksAndMessages(null);
                break;
            case MESSAGE_TICK: // A tick is ignored while scrolling is already going on
                if (busy) {
                    break;
                }
                busy = true;
                if (running) {
                    sendEmptyMessageDelayed(MESSAGE_SCROLL, intervalMs);
                }
                break;
            case MESSAGE_SCROLL:
                executeNext(host);
                break;
            default:
                busy = true;
                break;
        }
    }

    private void executeNext(HeroPagerController host) {
        busy = true;

        if (host != null) {
            if (running) {
                Object[] objects = new Object[0];
                Timber.d("Scrolling to next hero image now", objects);
                ViewPager2 pager = host.pager;
                int itemCount = pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
                if (itemCount != 0) {
                    int maxIndex = (pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount()) - 1;
                    // Wraps to the first page after the last: with 3 items, page 2 goes to 0 and
                    // page 0 goes to 1.
                    if (host.currentPage == maxIndex) {
                        host.currentPage = 0;
                    }
                    else {
                        host.currentPage++;
                    }
                    pager.setCurrentItem(host.currentPage, true);
                }
                // Re-posting here keeps the loop going even when the adapter is empty or absent;
                // only a pause, a stop or a collected controller breaks it.
                sendEmptyMessageDelayed(MESSAGE_SCROLL, intervalMs);
            }
        }
        else {
            busy = false;
        }
    }
}
