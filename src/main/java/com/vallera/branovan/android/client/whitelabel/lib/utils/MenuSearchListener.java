/*
 * Forwards a menu search result to the screen handler. The first menu image found is forwarded as
 * a menu click, and a null or empty image list reports failure. The handler is fetched from
 * forwarder.host when the result arrives, and nothing happens if it has been released.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import com.vallera.branovan.android.sdk.message.SearchResultMessage;
import com.vallera.branovan.android.sdk.model.HeroImage;

import java.util.List;

import logging.LogHolder;

/**
 * Menu search result listener to forward to menu
 */

public final class MenuSearchListener extends SearchResultListener {

    public final ResourceNavigator forwarder;

    public MenuSearchListener(final ResourceNavigator forwarder, ScreenResourceForwardingHandler listener) {
        super(listener);
        this.forwarder = forwarder;
    }

    @Override
    public final void onSearchResult(final SearchResultMessage searchResultMessage) {
        final ScreenResourceForwardingHandler listener = (ScreenResourceForwardingHandler) forwarder.host.get();
        if (listener != null) {
            final List<HeroImage> menuList = searchResultMessage.getResult().getMenuImages();
            // Only index 0 is used, so with three images the second and third are ignored.
            if (menuList != null && !menuList.isEmpty()) {
                LogHolder.logger.debug("Found menu! now forwarding");
                listener.onScreenResourceForwardingAsMenuClick(menuList.get(0));
            } else {
                LogHolder.logger.debug("Menu not found after search");
                listener.onScreenResourceForwardingFailed();
            }
        }
    }
}
