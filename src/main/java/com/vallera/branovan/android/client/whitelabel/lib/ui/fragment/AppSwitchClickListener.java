package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.model.AppSwitch;

import logging.LogHolder;

/**
 * The welcome screen's app-switch button (the first entry of the configuration's "appSwitch"
 * list). A click starts the SDK again under the entry's channel key, which
 * WhiteLabelApplication.initSdk also stores as the last channel key, so later starts keep the
 * switched channel; then it searches again, so the data store and the welcome screen (which
 * listens to it) are refilled from the new channel.
 */
public final class AppSwitchClickListener implements View.OnClickListener {

    public final WelcomeFragment fragment;
    public final AppSwitch appSwitch;

    public AppSwitchClickListener(final WelcomeFragment fragment, final AppSwitch appSwitch) {
        this.fragment = fragment;
        this.appSwitch = appSwitch;
    }

    @Override
    public void onClick(final View view) {
        final WhiteLabelApplication app = fragment.getApp();
        if (app == null) {
            return;
        }
        LogHolder.logger.debug("Switching to channel %s", appSwitch.getChannelKey());
        app.initSdk(appSwitch.getChannelKey());
        app.sdk.search(app.searchCallback, app.getSearch());
    }
}
