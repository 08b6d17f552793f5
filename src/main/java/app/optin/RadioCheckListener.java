/*
 * Watches a radio group in an OptinItemView and forwards every selection change to the owner's
 * change listener.
 */
package app.optin;

import android.widget.RadioGroup;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.MarkerCallback;
import change.DateChangeHandler;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final OptinItemView owner;

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // RadioGroup reports -1 when the selection is cleared. Only a real choice switches the
        // required label to the hint colour, and nothing here switches it back.
        if(checkedId != -1) {
            this.owner.requiredText.setTextColor(this.owner.getResources().getColor(R.color.reg_field_text_color_hint));
        }

        MarkerCallback changeListener = this.owner.changeListener;

        if (changeListener != null) {
            // As with the checkbox listener, the callback must be a DateChangeHandler or this cast
            // throws.
            DateChangeHandler event = (DateChangeHandler) changeListener;
            event.notifyChanged();
        }
    }

    public RadioCheckListener(OptinItemView owner) {
        this.owner = owner;
    }
}
