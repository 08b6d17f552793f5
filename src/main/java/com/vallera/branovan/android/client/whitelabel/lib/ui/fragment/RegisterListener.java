/*
 * Callbacks through which the registration and account screens report results and user actions:
 * completion of the register, update and required-update flows, Facebook login steps, terms and
 * privacy-policy taps, cancel, logout and account deletion.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.PaymentResultListener;
import com.vallera.branovan.android.sdk.model.Consumer;

public interface RegisterListener {
    void onRegisterComplete();

    void onRegisterUpdateContinueWithHero(String heroId, DisplayAttributes attributes);

    void onRegisterUpdateComplete();

    void onRequiredAccountUpdateComplete();

    void onRegisterTermsAndConditionsClicked();

    void onRegisterPrivacyPolicyClicked();

    void onRegisterFacebookLoginComplete();

    void onRegisterFacebookLoginSuccess(Consumer consumer, String str2);

    void onFacebookLoginConfirmed();

    void onRegisterCancelClicked();

    // Pre-Logout triggered.
    void onRegisterPreLogout(PaymentResultListener aPreLogoutInterceptListener);

    // Logout process is complete.
    void onRegisterLogoutComplete();

    void onRegisterConfirmConsumerDeviceNotAllowed();

    /**
     * Like the pre-logout hook, this hands over a PaymentResultListener, the same success and
     * failure interface that StyledDialogFragment's buttons call.
     */
    void onRegisterDeleteAccountClicked(PaymentResultListener deleteAccountListener);

}
