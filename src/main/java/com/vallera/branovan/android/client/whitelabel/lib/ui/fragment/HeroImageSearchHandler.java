/*
 * Handles the result message of a hero image search for a HeroImagesFragment. Every result first
 * stops the swipe-refresh spinner and turns swipe-to-refresh off. A success with a non-empty list
 * stores the images in the app's data store. A lost connection shows a refresh-failed message and
 * turns swipe-to-refresh back on so the user can retry.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import androidx.fragment.app.Fragment;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoggingMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.SearchResultMessage;
import com.vallera.branovan.android.sdk.model.HeroImage;

import java.util.List;

import logging.LogHolder;

public final class HeroImageSearchHandler extends LoggingMessageListener {
    /**
     * The fragment whose refresh control, context and app data store this handler updates.
     */
    public final HeroImagesFragment heroImagesFragment;

    public HeroImageSearchHandler(HeroImagesFragment heroImagesFragment, Fragment fragment) {
        super(fragment, 0);
        this.heroImagesFragment = heroImagesFragment;
    }

    @Override
    public final void process(Object msg) {
        // Any message that is not a SearchResultMessage throws ClassCastException here.
        SearchResultMessage resultMsg = (SearchResultMessage) msg;
        LogHolder.logger.debug("search hero images msg:%s", new Object[]{resultMsg.getType()});
        this.heroImagesFragment.stopSwipeRefreshing();
        this.heroImagesFragment.setSwipeRefreshEnabled(false);
        switch (resultMsg.getType()) {
            case SUCCESS:
                List<HeroImage> fetchedHeroImages = resultMsg.getResult().getHeroImages();
                // A null or empty list leaves the previously stored hero images untouched rather
                // than clearing them.
                if (fetchedHeroImages == null || fetchedHeroImages.isEmpty()) {
                    LogHolder.logger.debug("Fetched hero images is empty");
                    return;
                }
                LogHolder.logger.debug("Successfully fetched hero images count:%s", new Object[]{Integer.valueOf(fetchedHeroImages.size())});
                this.heroImagesFragment.getApp().dataStore.setHeroImages(fetchedHeroImages);
                return;
            case FAILED:
                LogHolder.logger.debug("Failed to fetch hero images");
                return;
            case FAILED_NO_CONNECTION:
                LogHolder.logger.debug("Failed to fetch hero images!");
                WhiteLabelViewUtils.showMessageResource(this.heroImagesFragment.getContext(), R.string.EE_HERO_IMAGES_REFRESH_FAILED);
                this.heroImagesFragment.setSwipeRefreshEnabled(true);
                return;
            // Other result types get only the refresh reset done above the switch.
            default:
                return;
        }
    }
}
