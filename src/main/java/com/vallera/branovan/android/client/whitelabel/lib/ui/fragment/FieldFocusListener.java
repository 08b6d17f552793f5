/*
 * One listener class provides three focus behaviours for the registration screen, and the mode
 * passed to the constructor picks which one runs. Mode 0 clears the password field the first time
 * it gains focus and then detaches itself. Mode 1 only marks the password as edited. Every other
 * mode recolours the email field as it gains or loses focus. Every branch writes straight into
 * fields of the RegisterFragment, so its editors must exist before any focus event arrives.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;

import app.dispatch.PayloadDispatcher;

public final class FieldFocusListener implements View.OnFocusChangeListener {

    public final int mode;
    public final RegisterFragment fragment;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
        case 0:
            RegisterFragment fragment = this.fragment;
            if (hasFocus) {
                // The text is cleared only while passwordEdited is still false, so if mode 1 or
                // other code already set it, whatever the field holds is kept.
                if (!fragment.passwordEdited) {
                    fragment.passwordEditor.setText("");
                }
                // Removing the listener after the first focus gain means later focus changes never
                // clear the field again, and this branch runs at most once per field.
                fragment.passwordEditor.setOnFocusChangeListener(null);
                fragment.passwordEdited = true;
                fragment.passwordEditor.setPasswordChanged(true);
            } else {
                boolean flag = RegisterFragment.restoreState;
            }
            return;
        case 1:
            RegisterFragment fragment2 = this.fragment;
            fragment2.passwordEdited = true;
            fragment2.passwordEditor.setPasswordChanged(true);
            return;
        default:
            // Highlight the email field in red when it loses focus with an empty or invalid address
            if (!hasFocus && (CommonUtils.isBlankString(this.fragment.emailEditor.getText().toString()) || !Patterns.EMAIL_ADDRESS.matcher(this.fragment.emailEditor.getText().toString()).matches())) {
                this.fragment.emailEditor.setHintTextColor(-65536);
                this.fragment.emailEditor.setTextColor(-65536);
                return;
            }
            // This runs when the field gains focus, or loses it holding a valid address: the text
            // colour comes from a resource and the hint colour comes from the theme's primary
            // colour, which undoes the red.
            this.fragment.emailEditor.setTextColor(this.fragment.getResources().getColor(R.color.reg_field_text_color));
            EditText field = this.fragment.emailEditor;
            field.setHintTextColor(PayloadDispatcher.getThemeHolder(field.getContext()).getColor(ThemeColor.primary));
            return;
        }
    }

    /**
     * A mode of 0 or 1 selects the password branches; any other value, such as 2, selects the
     * email check.
     */
    public FieldFocusListener(RegisterFragment registerFragment, int i) {
        this.mode = i;
        this.fragment = registerFragment;
    }
}
