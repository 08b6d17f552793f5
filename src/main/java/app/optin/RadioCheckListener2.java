/*
 * Handles a selection change in an OptinRowView radio group. Any real selection turns the required
 * label back to the hint colour, and then the row's change listener, if set, is notified.
 */
package app.optin;

import android.widget.RadioGroup;

import change.DateChangeHandler;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.MarkerCallback;

public final class RadioCheckListener2 implements RadioGroup.OnCheckedChangeListener {

    public final OptinRowView owner;

    public RadioCheckListener2(final OptinRowView owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Clearing the group reports -1 and keeps the current label colour, such as the red set by
        // reset.
        if (checkedId != -1) {
            owner.requiredText.setTextColor(owner.getResources().getColor(R.color.reg_field_text_color_hint));
        }
        final MarkerCallback changeListener = owner.changeListener;
        // The change listener must be a DateChangeHandler, or this cast throws.
        if (changeListener != null) ((DateChangeHandler) changeListener).notifyChanged();
    }
}
