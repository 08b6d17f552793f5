/*
 * Builds a form field for one opt-in. It inflates a layout holding both a yes/no radio group and a
 * checkbox, hides the block the opt-in type does not use, and reports the choice through
 * FormField2 as an empty string, true or false. Any type other than radio is handled as a
 * checkbox. Selection events go to listener objects given this view, and a change listener set
 * through setChangeListener is kept in a public field. The view's tag is set to the opt-in name.
 */
package app.optin;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.dispatch.PayloadDispatcher;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.model.Optin;
import com.vallera.branovan.android.client.whitelabel.lib.utils.MarkerCallback;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;

public final class OptinItemView extends FrameLayout implements FormField2 {
    public final Optin optin;
    public TextView requiredText;
    public RadioGroup radioGroup;
    public RadioButton yesButton, noButton;
    public CheckBox checkBox;
    /**
     * Starts false; while it stays false, getValue returns an empty string for a checkbox.
     */
    public boolean checkboxChanged;
    public MarkerCallback changeListener;

    public OptinItemView(Context context, Optin optin) {
        super(context);
        this.optin = optin;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating against this view without attaching keeps the layout parameters from the XML
        // for the addView call below.
        View view = inflater.inflate(R.layout.optin_item_new, this, false);
        TextView header = view.findViewById(R.id.optin_item_header);
        requiredText = view.findViewById(R.id.optin_item_required);
        radioGroup = view.findViewById(R.id.optin_item_radio);
        yesButton = view.findViewById(R.id.optin_yes);
        noButton = view.findViewById(R.id.optin_no);
        TextView text = view.findViewById(R.id.optin_item_text);
        checkBox = view.findViewById(R.id.optin_item_checkbox);

        addView(view);

        header.setText(optin.label);
        setTag(optin.name);

        final int primaryColor = PayloadDispatcher.getThemeHolder(getContext()).getColor(ThemeColor.primary);

        // The opt-in type must not be null, and the comparison is case sensitive. Every method
        // below branches on this same test.
        if (optin.type.equals("radio")) {
            view.findViewById(R.id.optin_item_layout_checkbox).setVisibility(View.GONE);
            // A mandatory radio opt-in shows the localized required label in the primary colour.
            // Otherwise the label keeps the visibility it has in the layout.
            if (optin.mandatory) {
                requiredText.setVisibility(View.VISIBLE);
                requiredText.setText(CommonUtils.getLocalizedString(view.getContext(), R.string.EE_REGISTER_REQUIRED));
                requiredText.setTextColor(primaryColor);
            }
            radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        } else {
            view.findViewById(R.id.optin_item_layout_radio).setVisibility(View.GONE);
            text.setText(optin.text);
            // For a mandatory checkbox, the required marker is the checkbox hint rather than a
            // separate label.
            if (optin.mandatory) {
                checkBox.setHint(CommonUtils.getLocalizedString(checkBox.getContext(), R.string.EE_REGISTER_REQUIRED));
                checkBox.setHintTextColor(primaryColor);
            }
            checkBox.setOnCheckedChangeListener(new HintColorListener(this, primaryColor));
        }
    }

    @Override
    public final boolean isChecked() {
        // Either answer counts, so a radio field answered no still reports checked.
        if (optin.type.equals("radio")) {
            return radioGroup.getCheckedRadioButtonId() != -1;
        } else {
            return checkBox.isChecked();
        }
    }

    @Override
    public final void reset() {
        if (optin.type.equals("radio")) {
            // Only the marker colour changes; the current selection is kept.
            requiredText.setTextColor(Color.RED);
        } else {
            checkBox.setHintTextColor(Color.RED);
        }
    }

    @Override
    public void setValue(String value) {
        if (optin.type.equals("radio")) {
            radioGroup.check(-1);
            // Only true or 1 selects yes. Null or empty leaves the group cleared, and any other
            // text, such as false or 0, selects no.
            if (value == null || value.length() == 0) {
                radioGroup.check(-1);
            } else if ("true".equals(value) || "1".equals(value)) {
                radioGroup.check(R.id.optin_yes);
            } else {
                radioGroup.check(R.id.optin_no);
            }
        } else {
            // For a checkbox, null, empty and any value other than true or 1 uncheck it.
            checkBox.setChecked(("true".equals(value) || "1".equals(value)));
        }
    }

    @Override
    public String getValue() {
        if (optin.type.equals("radio")) {
            final int checked = radioGroup.getCheckedRadioButtonId();
            // A radio field reports an empty string until a button is picked.
            if (checked == -1) return "";
            return checked == R.id.optin_yes ? "true" : "false";
        } else {
            // A checkbox the user never touched reports no value.
            if (!checkboxChanged) return "";
            return checkBox.isChecked() ? "true" : "false";
        }
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // The group, both buttons and the checkbox are enabled one by one, because enabling the
        // container does not pass down to its children.
        if (optin.type.equals("radio")) {
            radioGroup.setEnabled(enabled);
            yesButton.setEnabled(enabled);
            noButton.setEnabled(enabled);
        } else {
            checkBox.setEnabled(enabled);
        }
    }

    @Override
    public void setChangeListener(MarkerCallback changeListener) {
        this.changeListener = changeListener;
    }
}
