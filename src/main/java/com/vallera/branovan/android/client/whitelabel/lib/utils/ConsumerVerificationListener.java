/*
 * Chains two SDK steps. Once an update of the consumer reports its outcome, a success sends the
 * verification request with the stored callback and verification. Any other outcome shows a
 * localized stage-one error to the user and ends there, so the callback only ever hears about the
 * verification step.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment;
import com.vallera.branovan.android.sdk.BranovanSdk;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.UpdateConsumerMessage;
import com.vallera.branovan.android.sdk.model.ConsumerVerification;

/**
 * Listens for the result of a Consumer update and then sends the consumer verification request.
 */
public final class ConsumerVerificationListener implements MessageListener {
    public final BranovanSdk                  sdk;
    public final MessageListener            callback;
    public final ConsumerVerification       verification;
    public final WhiteLabelApplication      application;
    public final BaseFragment fragment;

    public ConsumerVerificationListener(BranovanSdk sdk, MessageListener callback, ConsumerVerification verification, WhiteLabelApplication application, BaseFragment fragment) {
        this.sdk = sdk;
        this.callback = callback;
        this.verification = verification;
        this.application = application;
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(Object message) {
        // The message must be an UpdateConsumerMessage; any other type throws ClassCastException.
        final UpdateConsumerMessage consumerUpdateMessage = (UpdateConsumerMessage) message;
        if (consumerUpdateMessage.getType() == UpdateConsumerMessage.Type.SUCCESS) {
            sdk.verifyConsumer(callback, verification);
        } else {
            // The error text is looked up through the application, so it follows the app's
            // localized strings.
            String errorVerificationStageOne = CommonUtils.getLocalizedString(application, R.string.EE_VERIFY_OFFER_ERROR_STAGE_1);
            WhiteLabelViewUtils.showMessage(fragment.getContext(), errorVerificationStageOne);
        }
    }
}
