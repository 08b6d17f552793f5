/*
 * Editor-action handler for the forgot-password field. The Go action hides the keyboard, then
 * requests the password reset, and reports the event as handled.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import java.util.Objects;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final ForgotPasswordFragment owner;

    public SearchEditorActionListener(ForgotPasswordFragment forgotPasswordFragment) {
        this.owner = forgotPasswordFragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        String attributesKey = ForgotPasswordFragment.DISPLAY_ATTRIBUTES;
        ForgotPasswordFragment forgotPasswordFragment = this.owner;
        // Action code 2 is EditorInfo.IME_ACTION_GO. Any other action returns false so the
        // platform's default handling still runs.
        if (i != 2) {
            // Throws NullPointerException if no owner was supplied, even though nothing else
            // happens on this path.
            Objects.requireNonNull(forgotPasswordFragment);
            return false;
        }
        forgotPasswordFragment.hideKeyboard();
        forgotPasswordFragment.resetPassword();
        return true;
    }
}
