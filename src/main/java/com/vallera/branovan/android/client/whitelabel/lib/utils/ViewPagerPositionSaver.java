/*
 * Remembers which welcome image was shown by saving its URL to preferences. The constructor
 * attaches the adapter to the pager, saves page 0 at once and creates the page callback that
 * onPageSelected forwards to. savePage writes the URL for a page index only while the adapter is
 * still reachable.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.os.Handler;

import androidx.viewpager2.widget.ViewPager2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.optin.ActionRunnable;

/**
 * View pager page listener that saves the image url of the shown page
 */

public final class ViewPagerPositionSaver extends ViewPager2.OnPageChangeCallback {

    public final AppPreferences preferences;
    public final WeakReference adapterRef;
    public final ViewPager2 viewPager;

    public ViewPagerPositionSaver(final ViewPager2 viewPager, final WelcomeImageAdapter pagerAdapter, final AppPreferences preferences) {
        // The adapter is held weakly; once it has been collected, savePage does nothing.
        this.adapterRef = new WeakReference(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setAccessibilityDelegate(null);
        this.viewPager = viewPager;
        this.preferences = preferences;
        this.instance = new androidx.viewpager2.adapter.c_2(this, 3);
        savePage(0);
    }

    public androidx.viewpager2.adapter.c_2 instance;

    @Override
    public final void onPageSelected(int i) {
        final androidx.viewpager2.adapter.c_2 callback = this.instance;
        // onPageSelected does nothing while instance is null.
        if (callback != null) {
            callback.onPageSelected(i);
        }
    }

    public final void savePage(int page) {
        final WelcomeImageAdapter pageListAdapter = (WelcomeImageAdapter) adapterRef.get();
        if (pageListAdapter != null) {
            final AppPreferences preferences = this.preferences;
            if (preferences != null) {
                final ArrayList pages = pageListAdapter.images;
                // Out-of-range indices are ignored: with 3 images, page 3 or page -1 saves
                // nothing.
                if (pages != null && !pages.isEmpty() && page >= 0 && page < pages.size()) {
                    final String imageUrl = (String) pages.get(page);
                    // Blank URLs are skipped, so the previously saved value stays.
                    if (!CommonUtils.isBlankString(imageUrl)) {
                        // apply() writes the preference asynchronously without blocking the
                        // caller.
                        preferences.preferences.edit().putString(AppPreferences.lastWelcomeImageShown, imageUrl).apply();
                    }
                }
            }
        }

    }

    /**
     * Created without a Looper, so it posts to the looper of the thread that constructs this
     * saver.
     */
    public final Handler handler = new Handler();
    public boolean pendingUpdate = false;

    public final ActionRunnable updateTask = new ActionRunnable(this, 3);
}
