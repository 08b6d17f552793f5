package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

/**
 * One listener class serves the register form's rows, banner and account buttons, and the index
 * alone decides what a click does.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int index;

    public final RegisterFragment fragment;

    public FragmentClickListener(RegisterFragment registerFragment, int index) {
        this.index = index;
        this.fragment = registerFragment;
    }

    /**
     * index is fixed at construction and picks the action. 0 and 1 focus the date-of-birth and
     * month-of-birth pickers. 3 and 4 resend the email and the SMS verification. 5 replays a click
     * on the Facebook login button so its own listener runs. Any value outside 0 to 7 logs the
     * consumer out.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RegisterFragment registerFragment = this.fragment;
        switch (this.index) {
            case 0:
                registerFragment.dobPicker.focusVisibleField();
                return;
            case 1:
                registerFragment.monthOfBirthPicker.focusVisibleField();
                return;
            case 2:
                boolean restoringOnContinue = RegisterFragment.restoreState;
                RegisterListener registerListener = (RegisterListener) registerFragment.getNavigator(RegisterListener.class);
                RegisterFragmentConfiguration registerFragmentConfiguration = registerFragment.presetForm;
                registerListener.onRegisterUpdateContinueWithHero(registerFragmentConfiguration.continueWithHeroKey, registerFragmentConfiguration.continueWithHeroDisplayAttributes);
                return;
            case 3:
                boolean restoringOnSelect = RegisterFragment.restoreState;
                registerFragment.verifyConsumer(true);
                return;
            case 4:
                boolean restoringOnDeselect = RegisterFragment.restoreState;
                registerFragment.verifyConsumer(false);
                return;
            case 5:
                registerFragment.facebookLoginButton.performClick();
                return;
            case 6:
                boolean restoringOnDelete = RegisterFragment.restoreState;
                ((RegisterListener) registerFragment.getNavigator(RegisterListener.class)).onRegisterDeleteAccountClicked(registerFragment.deleteAccountConfig);
                return;
            case 7:
                boolean restoringOnPreLogout = RegisterFragment.restoreState;
                ((RegisterListener) registerFragment.getNavigator(RegisterListener.class)).onRegisterPreLogout(registerFragment.preLogoutConfig);
                return;
            default:
                // Local state is cleared before progress shows and the logout request is sent.
                // This covers the static restore flag, the stored consumer, tokens, the presaved
                // and pending consumers, and the logged-in and registered flags.
                boolean restoringOnLogout = RegisterFragment.restoreState;
                registerFragment.getClass();
                RegisterFragment.restoreState = false;
                registerFragment.getApp().prefs.clearConsumer();
                registerFragment.getApp().prefs.clearTokens();
                RegisterFragment.resetStatics();
                registerFragment.getApp().prefs.setLoggedIn(false);
                registerFragment.getApp().prefs.setRegistered(false);
                registerFragment.showProgress();
                registerFragment.getSdk().logoutConsumer(registerFragment.logoutCallback);
                return;
        }
    }
}
