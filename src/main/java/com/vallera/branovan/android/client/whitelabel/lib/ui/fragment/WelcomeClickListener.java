/*
 * Click handler for the welcome screen whose kind picks the action: kind 0 logs and opens sign-up
 * through the WelcomeNavigator, and any other kind opens login.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

import logging.LogHolder;

public final class WelcomeClickListener implements View.OnClickListener {

    public final int kind;
    public final WelcomeFragment fragment;

    public WelcomeClickListener(final WelcomeFragment welcomeFragment, final int kind) {
        this.kind = kind;
        fragment = welcomeFragment;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0:
                LogHolder.logger.debug("Switching to sign up", new Object[0]);
                fragment.getNavigator(WelcomeNavigator.class).onWelcomeRegisterClicked();
                return;
            // Every kind other than 0 falls here, so a new kind needs its own case.
            default:
                fragment.getNavigator(WelcomeNavigator.class).onWelcomeLoginClicked();
        }
    }
}
