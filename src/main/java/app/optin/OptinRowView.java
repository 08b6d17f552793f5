/*
 * A RelativeLayout form field for one opt-in. It inflates a row with a yes/no radio group, a
 * checkbox and a separator, keeps the control the opt-in type asks for, and anchors the separator
 * under it. Answers come back as empty, true or false. RadioCheckListener2 and
 * CheckBoxCheckListener recolour the required marker and notify the change listener stored in the
 * public field. CheckBoxCheckListener also sets checkboxChanged, which decides whether getValue
 * reports anything for a checkbox.
 */
package app.optin;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dispatch.PayloadDispatcher;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.model.Optin;
import com.vallera.branovan.android.client.whitelabel.lib.utils.MarkerCallback;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;

public final class OptinRowView extends RelativeLayout implements FormField2 {
    public final Optin optin;
    public TextView requiredText;
    public RadioGroup radioGroup;
    public RadioButton yesButton, noButton;
    public CheckBox checkBox;
    /**
     * Set by CheckBoxCheckListener on each real toggle, whether made by the user or by setValue.
     */
    public boolean checkboxChanged;
    public MarkerCallback changeListener;
    public View separator;

    public OptinRowView(final Context context, final Optin optin) {
        super(context);
        this.optin = optin;

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View view = inflater.inflate(R.layout.optin_item, this, false);
        TextView header = view.findViewById(R.id.optin_item_header);
        requiredText = view.findViewById(R.id.optin_item_required);
        radioGroup = view.findViewById(R.id.optin_item_radio);
        yesButton = view.findViewById(R.id.optin_yes);
        noButton = view.findViewById(R.id.optin_no);
        TextView text = view.findViewById(R.id.optin_item_text);
        checkBox = view.findViewById(R.id.optin_item_checkbox);
        // The separator's layout params must be RelativeLayout params, since setSeparatorBelow
        // casts them.
        separator = view.findViewById(R.id.optin_separator);

        addView(view);

        header.setText(optin.label);
        setTag(optin.name);

        final int primaryColor = PayloadDispatcher.getThemeHolder(getContext()).getColor(ThemeColor.primary);

        if (optin.type.equals("radio")) {
            view.findViewById(R.id.optin_item_layout_checkbox).setVisibility(View.GONE);
            // Anchoring the separator below the block that stays visible places it right under the
            // shown control.
            setSeparatorBelow(R.id.optin_item_layout_radio);
            // The label is coloured in every case and hidden only for optional opt-ins. For
            // mandatory ones, its text and visibility come from the layout.
            requiredText.setTextColor(primaryColor);
            if (!optin.mandatory) {
                requiredText.setVisibility(View.GONE);
            }
            radioGroup.setOnCheckedChangeListener(new RadioCheckListener2(this));
        } else {
            view.findViewById(R.id.optin_item_layout_radio).setVisibility(View.GONE);
            setSeparatorBelow(R.id.optin_item_layout_checkbox);
            text.setText(optin.text);
            if (optin.mandatory) {
                checkBox.setHint(CommonUtils.getLocalizedString(checkBox.getContext(), R.string.EE_REGISTER_REQUIRED));
                checkBox.setHintTextColor(primaryColor);
            }
            checkBox.setOnCheckedChangeListener(new CheckBoxCheckListener(this, primaryColor));
        }
    }

    private void setSeparatorBelow(int id) {
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) separator.getLayoutParams();
        // Adding the rule and setting the params back makes the layout apply the new position on
        // its next pass.
        layoutParams.addRule(RelativeLayout.BELOW, id);
        separator.setLayoutParams(layoutParams);
    }

    @Override
    public final boolean isChecked() {
        if (optin.type.equals("radio")) {
            // A yes or a no both count as answered.
            return radioGroup.getCheckedRadioButtonId() != -1;
        } else {
            return checkBox.isChecked();
        }
    }

    @Override
    public final void reset() {
        if (optin.type.equals("radio")) {
            // Picking any radio button, or checking the box, later turns the marker back to the
            // hint colour.
            requiredText.setTextColor(Color.RED);
        } else {
            checkBox.setHintTextColor(Color.RED);
        }
    }

    @Override
    public void setValue(String value) {
        if (optin.type.equals("radio")) {
            radioGroup.check(-1);
            if (value == null || value.length() == 0) {
                radioGroup.check(-1);
            } else if ("true".equals(value) || "1".equals(value)) {
                radioGroup.check(R.id.optin_yes);
            } else {
                radioGroup.check(R.id.optin_no);
            }
        } else {
            // setChecked fires CheckBoxCheckListener only when the state changes. So setValue("1")
            // on an unchecked box marks it changed, while setValue("false") on an unchecked box
            // leaves getValue returning an empty string.
            checkBox.setChecked(("true".equals(value) || "1".equals(value)));
        }
    }

    @Override
    public String getValue() {
        if (optin.type.equals("radio")) {
            final int checked = radioGroup.getCheckedRadioButtonId();
            // No button picked gives an empty string, the same as an untouched checkbox.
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
        // Children are enabled one by one, because the container's own flag does not pass down to
        // them.
        super.setEnabled(enabled);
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
