/*
 * Runs consumer verification when a dialog button is pressed. It shows progress on the fragment
 * and reads the entered email or phone number. It then either verifies directly through the SDK
 * or, when a changed email must be saved first, starts a consumer update whose
 * ConsumerVerificationListener receives the verification. Each click makes exactly one of those
 * two SDK calls.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.content.DialogInterface;
import android.widget.EditText;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment;
import com.vallera.branovan.android.sdk.BranovanSdk;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.ConsumerVerification;

/**
 * Dialog positive button handler listener to verify consumer
 */

public final class VerificationClickListener implements DialogInterface.OnClickListener {

    public final BaseFragment fragment;

    public final EditText inputField;

    public final boolean useEmail;

    public final Consumer consumer;

    public final BranovanSdk sdk;

    public final MessageListener listener;

    public final WhiteLabelApplication application;

    public final String countryCode;

    public VerificationClickListener(BaseFragment fragment, EditText inputField, boolean useEmail, Consumer consumer, BranovanSdk sdk, MessageListener listener, WhiteLabelApplication application, String countryCode) {
        this.fragment = fragment;
        this.inputField = inputField;
        this.useEmail = useEmail;
        this.consumer = consumer;
        this.sdk = sdk;
        this.listener = listener;
        this.application = application;
        this.countryCode = countryCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final BranovanSdk sdk = this.sdk;
        final MessageListener listener = this.listener;
        final WhiteLabelApplication application = this.application;
        BaseFragment backendFragment = fragment;
        backendFragment.showProgress();

        //REST service call to verify
        final String inputText = inputField.getText().toString();
        ConsumerVerification verification;
        boolean updated = false;
        if (useEmail) {
            verification = ConsumerVerification.usingEmail(inputText);
            final Consumer consumer = this.consumer;
            //Only update :)
            if (!inputText.equals(consumer.getEmail())) {
                final Consumer.Builder updateConsumer = new Consumer.Builder(consumer);
                //Update username too if it was the old email
                if (consumer.getEmail().equals(consumer.getUserName())) {
                    updateConsumer.setUserName(inputText);
                }
                updateConsumer.setEmail(inputText);
                final Consumer updatedConsumer = updateConsumer.build();

                sdk.updateConsumer(new ConsumerVerificationListener(sdk, listener, verification, application, backendFragment), updatedConsumer);
                updated = true;
            }
        } else {
            verification = ConsumerVerification.usingPhoneNumber(inputText, countryCode);
        }

        // On the QA server an email verification is always used, even in phone mode. This override
        // comes after the update call, so it only affects the direct verification below.
        if (application.isQaServer()) {
            verification = ConsumerVerification.usingEmail(inputText);
        }

        //Verify directly only if no update was started
        if (!updated) {
            sdk.verifyConsumer(listener, verification);
        }
    }
}
