package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.view.View;

import app.flow.MainView;
import app.push.SdkMessageListener;
import app.support.MultiHolder;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.BannerView;

/**
 * Click listener that shows progress and syncs with the server.
 */
public final class BannerRefreshClickListener implements View.OnClickListener {

    public final WhiteLabelApplication app;

    public final MultiHolder holder;

    public final BannerView banner;

    /**
     * @param app
     *            Application context
     * @param holder
     *            A reference to the multi holder
     * @param banner
     *            The banner this listener belongs to
     */
    public BannerRefreshClickListener(final WhiteLabelApplication app, final MultiHolder holder, final BannerView banner) {
        this.app = app;
        this.holder = holder;
        this.banner = banner;
    }

    @Override
    public void onClick(final View v) {
        // May be null; then no progress indicator is shown, but the server sync below still
        // starts.
        MainView mainView = (MainView) holder.secondary;
        if (mainView != null) {
            mainView.showProgress(null);
        }
        // The sync runs on every click, even without a progress view, and its listener is handed
        // this object.
        app.sdk.syncWithServer(new SdkMessageListener(this, 6));
    }
}
