package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

/**
 * One listener class serves every register button, and the index alone decides what a click does.
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final int index;

    public final RegisterFragment fragment;

    public RegisterClickListener(RegisterFragment registerFragment, int index) {
        this.index = index;
        this.fragment = registerFragment;
    }

    /**
     * index is fixed at construction and picks the action. 0 and 1 trigger the primary and
     * secondary actions. 5 replays a click on linkedButton so its own listener runs. Any value
     * outside 0 to 7 logs the consumer out.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RegisterFragment registerFragment = this.fragment;
        switch (this.index) {
            case 0:
                registerFragment.primaryAction.trigger();
                return;
            case 1:
                registerFragment.secondaryAction.trigger();
                return;
            case 2:
                boolean restoringOnContinue = RegisterFragment.isRestoringState;
                RegisterListener registerListener = (RegisterListener) registerFragment.getNavigator(RegisterListener.class);
                RegisterFragmentConfiguration registerFragmentConfiguration = registerFragment.configuration;
                registerListener.onRegisterUpdateContinueWithHero(registerFragmentConfiguration.continueWithHeroKey, registerFragmentConfiguration.continueWithHeroDisplayAttributes);
                return;
            case 3:
                boolean restoringOnSelect = RegisterFragment.isRestoringState;
                registerFragment.onOptionSelected(true);
                return;
            case 4:
                boolean restoringOnDeselect = RegisterFragment.isRestoringState;
                registerFragment.onOptionSelected(false);
                return;
            case 5:
                registerFragment.linkedButton.performClick();
                return;
            case 6:
                boolean restoringOnDelete = RegisterFragment.isRestoringState;
                ((RegisterListener) registerFragment.getNavigator(RegisterListener.class)).onRegisterDeleteAccountClicked(registerFragment.deleteAccountConfig);
                return;
            case 7:
                boolean restoringOnPreLogout = RegisterFragment.isRestoringState;
                ((RegisterListener) registerFragment.getNavigator(RegisterListener.class)).onRegisterPreLogout(registerFragment.preLogoutConfig);
                return;
            default:
                // Local state is cleared before progress shows and the logout request is sent.
                // This covers the static restore flag, the stored consumer, tokens, credentials,
                // and the logged-in and registered flags.
                boolean restoringOnLogout = RegisterFragment.isRestoringState;
                registerFragment.getClass();
                RegisterFragment.isRestoringState = false;
                registerFragment.getApp().prefs.clearConsumer();
                registerFragment.getApp().prefs.clearTokens();
                RegisterFragment.clearCredentials();
                registerFragment.getApp().prefs.setLoggedIn(false);
                registerFragment.getApp().prefs.setRegistered(false);
                registerFragment.showProgress();
                registerFragment.getSdk().logoutConsumer(registerFragment.logoutCallback);
                return;
        }
    }
}
