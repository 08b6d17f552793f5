/*
 * Keeps a button's enabled state in step with text input. The subclass's isInputValid decides
 * validity, and the state is set once at construction and again on every text change. Each
 * TextWatcher callback is first passed to an optional delegate.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

public abstract class ButtonEnablingTextWatcher implements TextWatcher {
    public final TextWatcher delegate;
    public final View button;

    public abstract boolean isInputValid(CharSequence input);

    public ButtonEnablingTextWatcher(androidx.appcompat.widget.z2_2 delegate, Button button) {
        this.delegate = delegate;
        this.button = button;
        // No text exists yet, so isInputValid must accept null. Java also runs this subclass
        // method before the subclass's own fields are initialized.
        button.setEnabled(isInputValid(null));
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        TextWatcher textWatcher = this.delegate;
        if (textWatcher != null) {
            textWatcher.afterTextChanged(editable);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        TextWatcher textWatcher = this.delegate;
        if (textWatcher != null) {
            textWatcher.beforeTextChanged(charSequence, start, count, after);
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        TextWatcher textWatcher = this.delegate;
        if (textWatcher != null) {
            textWatcher.onTextChanged(charSequence, start, before, count);
        }
        // Validity is judged on the text passed to onTextChanged, after the delegate has seen it.
        this.button.setEnabled(isInputValid(charSequence));
    }

    public ButtonEnablingTextWatcher(Button button) {
        this(null, button);
    }
}
