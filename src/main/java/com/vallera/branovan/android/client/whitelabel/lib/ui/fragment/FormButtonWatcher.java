package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.widget.Button;

import com.vallera.branovan.android.client.whitelabel.lib.utils.ButtonEnablingTextWatcher;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;

/**
 * Enables the button through an owner-specific validity check chosen by type.
 */
public final class FormButtonWatcher extends ButtonEnablingTextWatcher {

    public final BaseFragment owner;

    public final int ordinal;

    public FormButtonWatcher(final BaseFragment owner, final Button button, final int type) {
        super(button);

        this.ordinal = type;
        this.owner = owner;
    }

    @Override
    public final boolean isInputValid(final CharSequence sequence) {
        // Each case casts owner: 0 to ForgotPasswordFragment, 2 to PromoCodeFragment, and other
        // values to RegisterFragment. A mismatch throws ClassCastException. Only case 1 inspects
        // the changed text itself.
        // The base class asks once from its constructor, before owner is set: nothing is typed
        // yet, so the button starts disabled.
        if (owner == null) {
            return false;
        }
        switch (ordinal) {

            case 0:
                return !CommonUtils.isEditTextEmpty(((ForgotPasswordFragment) owner).emailField);

            case 1:
                return !CommonUtils.isEmptySequence(sequence);

            case 2:
                return !CommonUtils.isEditTextEmpty(((PromoCodeFragment) owner).promoCodeEditor);

            default:
                final RegisterFragment fragment = (RegisterFragment) owner;
                return fragment.validateForm(false);
        }
    }
}
