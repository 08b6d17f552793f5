/*
 * Handles a payment result for an account action chosen by actionType. A success does nothing, and
 * a failure carries out the action on the handler. Types 0 and 1 treat the handler as a
 * RegisterFragment and log out or delete the consumer through the SDK. Any other value treats it
 * as an AppNavigator and shows the welcome screen. A handler of the wrong type for its actionType
 * throws ClassCastException.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.utils.PaymentResultListener;
import com.vallera.branovan.android.sdk.BranovanSdk;

import app.flow.AppNavigator;
import app.hero.OnHeroMenuClickListener;

public final class AccountActionListener implements PaymentResultListener {

    public final int actionType;

    public final OnHeroMenuClickListener handler;

    public AccountActionListener(final OnHeroMenuClickListener handler, final int actionType) {
        this.actionType = actionType;
        this.handler = handler;
    }

    @Override
    public final void onSuccess() {

    }

    @Override
    public final void onFailure() {
        switch (actionType) {
            case 0:
                // restoreState is cleared even when the SDK or app is missing and nothing else
                // happens.
                RegisterFragment.restoreState = false;
                final RegisterFragment fragment = (RegisterFragment) handler;
                final BranovanSdk sdk = fragment.getSdk();
                final WhiteLabelApplication app = fragment.getApp();
                if (sdk != null && app != null) {
                    fragment.showProgress(fragment.getThemeString(R.string.EE_LOGOUT_MSG_WAIT));
                    sdk.logoutConsumer(fragment.facebookCallback);

                    // The stored session is cleared and saved as soon as logoutConsumer returns,
                    // not from facebookCallback.
                    app.prefs.clearSession();
                    app.prefs.save();
                }
                break;
            case 1:
                final RegisterFragment deleteActionfragment = (RegisterFragment) handler;
                final BranovanSdk deleteSdk = deleteActionfragment.getSdk();
                final WhiteLabelApplication deleteActionfragmentApp = deleteActionfragment.getApp();
                // With no SDK or app, type 1 does nothing, not even show the progress indicator.
                if (deleteSdk != null && deleteActionfragmentApp != null) {
                    deleteActionfragment.showProgress();
                    deleteSdk.deleteConsumer(deleteActionfragment.socialCallback);
                }
                break;
            default:
                final AppNavigator navigator = (AppNavigator) handler;
                navigator.showWelcome(true);
                break;
        }

    }
}
