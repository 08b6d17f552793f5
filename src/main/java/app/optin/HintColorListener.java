/*
 * Reacts to the checkbox of an OptinItemView being toggled: it records that the box changed,
 * recolours the box's hint and forwards the change to the owner's change listener.
 */
package app.optin;

import android.widget.CompoundButton;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.MarkerCallback;
import change.DateChangeHandler;

public final class HintColorListener implements CompoundButton.OnCheckedChangeListener {
    public final OptinItemView owner;
    public final int hintColor;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.owner.checkboxChanged = true;
        // When checked, the hint uses the standard hint colour resource; when unchecked, it goes
        // back to the colour given at construction.
        if (isChecked) {
            this.owner.checkBox.setHintTextColor(this.owner.getResources().getColor(R.color.reg_field_text_color_hint));
        } else {
            this.owner.checkBox.setHintTextColor(this.hintColor);
        }

        MarkerCallback changeListener = this.owner.changeListener;

        if (changeListener != null) {
            // The listener must be a DateChangeHandler; any other MarkerCallback makes this cast
            // throw ClassCastException.
            DateChangeHandler event = (DateChangeHandler) changeListener;
            event.notifyChanged();
        }
    }

    public HintColorListener(OptinItemView owner, int keepColor) {
        this.owner = owner;
        this.hintColor = keepColor;
    }
}
