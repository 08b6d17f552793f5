/*
 * Sleeps on its own thread, then passes the held push and the remaining wait time back to
 * handlePushWithDelay on the activity. An interrupt during the sleep ends the attempt without
 * calling the activity.
 */
package delayed;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import app.push.PushHolder;

/**
 * Retry thread of WhiteLabelMainActivity.handlePushWithDelay: waits 500 ms, then tries again with
 * the remaining wait time.
 */
public final class PushRetryRunnable implements Runnable {

    public final WhiteLabelMainActivity activity;

    public final PushHolder pushHolder;

    public final long remainingMillis;

    public PushRetryRunnable(final WhiteLabelMainActivity activity, final PushHolder pushHolder, final long remainingMillis) {
        this.activity = activity;
        this.pushHolder = pushHolder;
        this.remainingMillis = remainingMillis;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            // Catching the exception clears the interrupt flag, so it is set again here for the
            // thread's owner to see.
            Thread.currentThread().interrupt();
            return;
        }
        activity.handlePushWithDelay(pushHolder, remainingMillis);
    }
}
