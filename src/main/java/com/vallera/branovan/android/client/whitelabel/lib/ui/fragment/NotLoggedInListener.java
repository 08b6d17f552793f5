package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.vallera.branovan.android.client.whitelabel.lib.utils.PaymentResultListener;

import app.flow.AppNavigator;

/**
 * Buttons of the navigator's not-logged-in dialog (kind 2): the confirm button (EE_LOGIN_CHECK_BUTTON)
 * opens the welcome screen to sign in; cancel leaves the screen as it is. Also called directly
 * (onFailure) when spoken feedback skips the dialog.
 */
public final class NotLoggedInListener implements PaymentResultListener {

    public final AppNavigator navigator;

    public final int kind;

    public NotLoggedInListener(final AppNavigator navigator, final int kind) {
        this.navigator = navigator;
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
        navigator.showWelcome(true);
    }
}
