/*
 * Handles the reply to a consumer update sent from a RegisterFragment. On success it starts any
 * pending email or phone verification, restores the login or anonymous flag, and routes by the
 * fragment's static flow flags. It then resets those statics and gives the returned consumer to
 * the fragment. On failure it shows the server's message or a type-based one and clears the
 * pending verification.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import androidx.fragment.app.Fragment;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoggingMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.sdk.message.UpdateConsumerMessage;
import com.vallera.branovan.android.sdk.model.ConsumerVerification;
import logging.LogHolder;

public final class UpdateConsumerCallback
    extends LoggingMessageListener
{
    public final RegisterFragment registrationFragment;
    public final WhiteLabelApplication application;

    @Override
    public final void process(Object message)
    {
        UpdateConsumerMessage updateconsumermessage = (UpdateConsumerMessage)message;
        LogHolder.logger.debug((new StringBuilder()).append("Updated details callback: ").append(updateconsumermessage.getType()).toString(), new Object[0]);
        // The progress indicator is hidden for every outcome, before any branching.
        registrationFragment.hideProgress();
        if (updateconsumermessage.getType() == UpdateConsumerMessage.Type.SUCCESS)
        {
            // Verification starts only when both a pending verification and verifyCallback exist.
            // Types other than EMAIL and PHONE_NUMBER are not sent. Both branches make the same
            // call; only the email branch also logs.
            if (registrationFragment.pendingVerification != null)
            {
                LogoutAndVerifyListener verifyCallback = registrationFragment.verifyCallback;
                if (verifyCallback != null)
                {
                    if (registrationFragment.pendingVerification.getType() == ConsumerVerification.Type.EMAIL)
                    {
                        LogHolder.logger.info((new StringBuilder()).append(registrationFragment.pendingVerification.toString()).append(verifyCallback).toString());
                        registrationFragment.getSdk().verifyConsumer(verifyCallback, registrationFragment.pendingVerification);
                    } else
                    if (registrationFragment.pendingVerification.getType() == ConsumerVerification.Type.PHONE_NUMBER)
                    {
                        registrationFragment.getSdk().verifyConsumer(verifyCallback, registrationFragment.pendingVerification);
                    }
                }
            }
            WhiteLabelApplication application = this.application;
            // At most one branch runs, and logged-in is checked first. logout clears the stored
            // session and the flag is then set back to true; the anonymous branch does the same
            // with clearAnonymous.
            if (application.prefs.isLoggedIn())
            {
                application.prefs.logout();
                application.prefs.setLoggedIn(true);
            } else
            if (application.prefs.isAnonymous())
            {
                application.prefs.clearAnonymous();
                application.prefs.setAnonymous(true);
            }
            // Flags are checked in priority order and only the first match runs: a registration
            // flow with mandatory fields, then Facebook login, then edit-only. The registration
            // case posts FacebookLoginRunnable kind 0 to the main thread.
            if (RegisterFragment.isRegistrationFlow && registrationFragment.hasMandatoryFields)
            {
                LogHolder.logger.verbose("finishRegistration");
                WhiteLabelViewUtils.runOnMainThread(new FacebookLoginRunnable(registrationFragment, 0));
            } else
            if (RegisterFragment.isFacebookLogin)
            {
                registrationFragment.getAct().clearBackStack();
                registrationFragment.getNavigator(RegisterListener.class).onFacebookLoginConfirmed();
            } else
            if (RegisterFragment.isEditOnly())
            {
                registrationFragment.getAct().clearBackStack();
                registrationFragment.getNavigator(RegisterListener.class).onRequiredAccountUpdateComplete();
            } else
            {
                // In the general case the success string is shown through showErrorMessage.
                // Navigation happens only without a pending verification: continue to the preset
                // hero key if one is set, or complete when the display is full screen. Otherwise
                // the user stays on the form.
                WhiteLabelViewUtils.showErrorMessage(R.string.EE_UPDATED_USER_SUCCESS_MESSAGE, updateconsumermessage, registrationFragment.getContext());
                if (registrationFragment.pendingVerification == null)
                {
                    RegisterListener registerlistener = registrationFragment.getNavigator(RegisterListener.class);
                    RegisterFragmentConfiguration presetForm = registrationFragment.presetForm;
                    String continueWithHeroKey;
                    if (presetForm != null && (continueWithHeroKey = presetForm.continueWithHeroKey) != null)
                    {
                        registerlistener.onRegisterUpdateContinueWithHero(continueWithHeroKey, presetForm.continueWithHeroDisplayAttributes);
                    } else
                    if (registrationFragment.displayAttributes.fullScreen)
                    {
                        registerlistener.onRegisterUpdateComplete();
                    }
                }
            }
            // The statics are reset only after the routing above has read them.
            RegisterFragment.resetStatics();
            registrationFragment.updateConsumer(updateconsumermessage.getConsumer());
            return;
        }
        // A non-blank server error message takes priority over the type-based strings.
        if (!CommonUtils.isBlankString(updateconsumermessage.errorMessage))
        {
            String errorMessage = updateconsumermessage.errorMessage;
            WhiteLabelViewUtils.showMessage(registrationFragment.getContext(), errorMessage);
            registrationFragment.pendingVerification = null;
            return;
        }
        // FAILED_NO_CONNECTION has its own string; every other failure type gets the generic
        // edit-failed string.
        switch (updateconsumermessage.getType())
        {
        case FAILED_NO_CONNECTION:
            WhiteLabelViewUtils.showErrorMessage(R.string.EE_REGISTER_FAILED_NO_CONNECTION, updateconsumermessage, registrationFragment.getContext());
            break;

        default:
            WhiteLabelViewUtils.showErrorMessage(R.string.EE_EDIT_ACCOUNT_FAILED, updateconsumermessage, registrationFragment.getContext());
            break;
        }
        // Cleared on every failure, so a later successful update does not start a stale
        // verification.
        registrationFragment.pendingVerification = null;
    }

    public UpdateConsumerCallback(RegisterFragment registerfragment, Fragment fragment, WhiteLabelApplication whitelabelapplication)
    {
        // The message listener is tied to the given fragment and kind 0.
        super(fragment, 0);
        registrationFragment = registerfragment;
        application = whitelabelapplication;
    }
}
