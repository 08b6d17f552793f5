package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

/**
 * The {@code WelcomeNavigator} handles navigation events on the Welcome screen.
 */

public interface WelcomeNavigator
{
    /**
     * Handler for register click events
     */
    void onWelcomeRegisterClicked();

    /**
     * Handler for login click events
     */
    void onWelcomeLoginClicked();

    /**
     * Handler for click events on the Terms and Conditions link
     */
    void onWelcomeTermsAndConditionsClicked();

    /**
     * Handler for click events on the Privacy Policy link
     */
    void onWelcomePrivacyPolicyClicked();
}
