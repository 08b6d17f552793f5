/*
 * Routes a checked-state change to one of several behaviours chosen by the kind given at
 * construction, so one class can serve many checkboxes. Kinds 0 to 2 expect a RegisterFragment
 * target and enable its complete button only when validateForm(false) passes. Kinds 1 and 2 also
 * recolour the privacy or terms text. Any other kind forwards the change to a Chip's own internal
 * listener.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipAccess;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final Object target;

    @Override
    public void onCheckedChanged(final CompoundButton view, final boolean value) {
        // A target of the wrong type for its kind fails with a ClassCastException here.
        switch (kind) {
            case 0:
                final RegisterFragment registerFragment = (RegisterFragment) target;
                registerFragment.completeButton.setEnabled(registerFragment.validateForm(false));
                return;
            case 1:
                final RegisterFragment registerFragment2 = (RegisterFragment) target;
                registerFragment2.completeButton.setEnabled(registerFragment2.validateForm(false));
                // A new TextColorCheckListener is built on each change and used once.
                new TextColorCheckListener(registerFragment2, registerFragment2.privacyText, "privacy").onCheckedChanged(view, value);
                return;
            case 2:
                final RegisterFragment registerFragment3 = (RegisterFragment) target;
                registerFragment3.completeButton.setEnabled(registerFragment3.validateForm(false));
                new TextColorCheckListener(registerFragment3, registerFragment3.termsText, "termsAndConditions").onCheckedChanged(view, value);
                return;
            default:
                // A chip with no internal listener drops the event.
                final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = ChipAccess.onCheckedChangeListenerInternal((Chip) target);
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(view, value);
                    return;
                }
                return;
        }
    }

    public CheckedChangeDispatcher(final Object destination, final int kind) {
        this.kind = kind;
        target = destination;
    }
}
