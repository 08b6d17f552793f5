package focus;

import android.view.View;
import android.widget.EditText;

import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;

import app.dispatch.PayloadDispatcher;

/**
 * Focus highlight of a required form field (RegisterFragment.setupFocusHighlight, kind 2), the
 * same rule FieldFocusListener applies to the e-mail field without its address check: leaving
 * the field empty turns its hint red; gaining focus, or leaving it filled, gives the hint the
 * theme's primary colour that marks required fields.
 */
public final class HintFocusListener implements View.OnFocusChangeListener {
    public final EditText editText;
    public final int kind;

    public HintFocusListener(EditText editText, int kind) {
        this.editText = editText;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus && CommonUtils.isEditTextEmpty(editText)) {
            editText.setHintTextColor(-65536);
            return;
        }
        editText.setHintTextColor(PayloadDispatcher.getThemeHolder(editText.getContext()).getColor(ThemeColor.primary));
    }
}
