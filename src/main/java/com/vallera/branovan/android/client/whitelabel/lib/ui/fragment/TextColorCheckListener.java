package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;

import app.dispatch.PayloadDispatcher;

/**
 * Checkbox listener to change the text colour of the given label when the given box is checked or unchecked.
 *
 */
public final class TextColorCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final RegisterFragment fragment;
	public final TextView textView;
	public final String key;

	public TextColorCheckListener(
		final RegisterFragment registerFragment,
		final TextView tv,
		final String fieldKey
	) {
		fragment = registerFragment;
		textView = tv;
		key = fieldKey;
	}

	@Override
	public void onCheckedChanged(
		final CompoundButton compoundButton,
		final boolean isChecked
	) {
		// Only mandatory keys are recoloured; other fields ignore changes.
		if (fragment.mandatoryFields.contains(key)) {
			// Checked uses the hint colour resource, unchecked the theme's primary colour.
			if (isChecked) {
				textView.setTextColor(fragment.getResources()
					.getColor(R.color.reg_field_text_color_hint));
			} else {
				textView.setTextColor(PayloadDispatcher.getThemeHolder(textView.getContext())
					.getColor(ThemeColor.primary));
			}
		}
	}
}
