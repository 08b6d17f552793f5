/*
 * Forwards every text edit in a form field to its change listener through notifyChanged; the
 * listener must be a DateChangeHandler.
 */
package app.optin;

import android.text.Editable;
import android.text.TextWatcher;

import com.vallera.branovan.android.client.whitelabel.lib.utils.MarkerCallback;
import change.DateChangeHandler;

public final class ChangeTextWatcher implements TextWatcher {
    public final int kind;
    public final MarkerCallback listener;

    public ChangeTextWatcher(MarkerCallback listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Both kinds end in the same notifyChanged call, so kind 0 and kind 1 behave alike. A
        // listener of any other type fails the cast with a ClassCastException.
        switch (this.kind) {
            default:
                ((DateChangeHandler) this.listener).notifyChanged();
                return;
            case 1:
                ((DateChangeHandler) this.listener).notifyChanged();
                return;
        }
    }
}
