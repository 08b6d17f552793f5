/*
 * Reacts to a checkbox toggle on an OptinRowView. It marks the row as touched, recolours the
 * checkbox hint, and then tells the row's change listener, if one is set, that the value changed.
 */
package app.optin;

import android.widget.CompoundButton;

import change.DateChangeHandler;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.MarkerCallback;

public final class CheckBoxCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final OptinRowView owner;
    public final int checkedColor;

    public CheckBoxCheckListener(final OptinRowView owner, int checkedColor) {
        this.owner = owner;
        this.checkedColor = checkedColor;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Setting this flag is what lets OptinRowView.getValue report true or false instead of an
        // empty string.
        owner.checkboxChanged = true;
        // Checking swaps the hint to the resource hint colour. Unchecking restores the colour
        // given at construction, which OptinRowView passes as the theme primary colour.
        if (checked) {
            owner.checkBox.setHintTextColor(owner.getResources().getColor(R.color.reg_field_text_color_hint));
        } else {
            owner.checkBox.setHintTextColor(checkedColor);
        }
        final MarkerCallback changeListener = owner.changeListener;
        // The change listener must be a DateChangeHandler, or this cast throws.
        if (changeListener != null) ((DateChangeHandler) changeListener).notifyChanged();
    }
}
