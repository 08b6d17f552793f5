/*
 * Handles the result of submitting a promotion code on the promo code screen. Every result first
 * hides the host's progress indicator and keyboard, then shows a success message for SUCCESS and a
 * failure message for any other type.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import androidx.fragment.app.Fragment;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoggingMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.PromotionCodeResultMessage;

////////////////////////////////////////////////////////////////////////////////////////////////////

public final class PromotionCodeResultHandler extends LoggingMessageListener {
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /** Host fragment. */
    public final PromoCodeFragment host;

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Constructor.
     *
     * @param host   Host fragment.
     * @param parent Parent fragment.
     */
    public PromotionCodeResultHandler(final PromoCodeFragment host, final Fragment parent) {
        // The parent fragment and the constant go to LoggingMessageListener; only the host is kept
        // here.
        super(parent, 0);
        this.host = host;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void process(final Object message) {
        final int resId;
        // The cast assumes only promotion code results are delivered to this listener.
        final PromotionCodeResultMessage resultMessage = (PromotionCodeResultMessage) message;

        // These run before the branch, so the screen leaves its busy state whatever the outcome.
        this.host.hideProgress();
        this.host.hideKeyboard();

        if (resultMessage.getType() == PromotionCodeResultMessage.Type.SUCCESS) {
            resId = R.string.EE_PROMOTION_CODE_SUCCESS;
            // Success text goes through the host's theme lookup and is shown as a string.
            WhiteLabelViewUtils.showMessage(this.host.getContext(), this.host.getThemeString(resId));
        } else {
            // Every type other than SUCCESS shows the same failure message, which is passed as a
            // resource id.
            resId = R.string.EE_PROMOTION_CODE_FAILED;
            WhiteLabelViewUtils.showMessageResource(this.host.getContext(), resId);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
}
////////////////////////////////////////////////////////////////////////////////////////////////////
