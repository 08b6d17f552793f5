/*
 * Builds one labelled free-text form input from an AdditionalText definition inside a FrameLayout,
 * using its own layout, and exposes it through FormField. The constructor sets the header and
 * hint, marks mandatory fields and tags the view with the field's name. The FormField methods act
 * on the inner EditText.
 */
package app.optin;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.model.AdditionalText;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.RegisterFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.MarkerCallback;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import app.dispatch.PayloadDispatcher;

public final class AdditionalTextNewItemView extends FrameLayout implements FormField {
    public EditText editText;
    public ChangeTextWatcher watcher;

    public AdditionalTextNewItemView(WhiteLabelMainActivity activity, AdditionalText additionalText) {
        super(activity);

        // The layout is inflated without attaching and then added, so it becomes the frame's
        // single child.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.additonal_text_new_item, this, false);
        TextView headerText = (TextView) view.findViewById(R.id.additional_text_header);
        editText = (EditText) view.findViewById(R.id.additional_text_text);
        this.addView(view);
        headerText.setText(additionalText.label);
        String hint;
        if (additionalText.mandatory) {
            // Mandatory hints get the localized required marker after a space: the text "Phone"
            // becomes "Phone " plus that marker.
            hint = additionalText.text + " " + CommonUtils.getLocalizedString(this.getContext(), R.string.EE_REGISTER_REQUIRED);
        } else {
            hint = additionalText.text;
        }
        editText.setHint(hint);
        // A mandatory field's hint is shown in the primary theme colour, and the register screen's
        // focus highlight is added.
        if (additionalText.mandatory) {
            int primaryColor = PayloadDispatcher.getThemeHolder(this.getContext()).getColor(ThemeColor.primary);
            editText.setHintTextColor(primaryColor);
            RegisterFragment.setupFocusHighlight(editText);
        }
        this.setTag(additionalText.name);
    }

    @Override
    public void setChangeListener(MarkerCallback listener) {
        if (listener != null) {
            // A non-null listener registers a new watcher of kind 0. A null listener removes only
            // the watcher from the latest non-null call, because each new watcher overwrites the
            // field.
            this.watcher = new ChangeTextWatcher(listener, 0);
            this.editText.addTextChangedListener(this.watcher);
        } else {
            this.editText.removeTextChangedListener(this.watcher);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The frame's enabled state does not reach its children by itself, so the EditText is set
        // as well.
        super.setEnabled(enabled);
        this.editText.setEnabled(enabled);
    }

    @Override
    public String getText() {
        return this.editText.getText().toString();
    }

    @Override
    public void setError(String error) {
        this.editText.setError(error);
    }

    @Override
    public void setText(String text) {
        this.editText.setText(text);
    }
}
