package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import com.vallera.branovan.android.sdk.model.ConsumerVerification;

/**
 * Dialog button handler that sends a consumer verification for the phone number typed into the
 * dialog, in the given region, with the fragment's syncListener receiving the result. The
 * fragment's progress indicator is shown before the request.
 */
public final class VerificationClickListener implements DialogInterface.OnClickListener {

    public final OfferDetailFragment fragment;

    public final EditText phoneField;

    public final String regionCode;

    public VerificationClickListener(final OfferDetailFragment fragment, final EditText phoneField,
            final String regionCode) {
        this.fragment = fragment;
        this.phoneField = phoneField;
        this.regionCode = regionCode;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        fragment.showProgress();
        final ConsumerVerification verification = ConsumerVerification
                .usingPhoneNumber(this.phoneField.getText().toString(), this.regionCode);
        final ConsumerVerification verificationParam;
        // On a QA server the field's text is sent as an email verification instead of the phone
        // one.
        if (fragment.getApp().isQaServer()) {
            verificationParam = ConsumerVerification.usingEmail(
                    this.phoneField.getText().toString());
        } else {
            verificationParam = verification;
        }
        fragment.getSdk().verifyConsumer(fragment.syncListener, verificationParam);
    }
}
