/*
 * Lets the user request a password reset by typing an e-mail address or username into one field.
 * onCreate reads display attributes from the fragment arguments, onCreateView uses them to choose
 * how the layout is inflated, and onViewCreated binds emailField and attaches the button, text and
 * editor listeners. resetPassword validates the field, sends the reset request with resetListener
 * as its callback and saves the entered value in preferences; it does nothing while emailField is
 * still null.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.ConsumerPasswordReset;

import java.util.regex.Pattern;

import callbacks.ResetPasswordCallback;
import listeners.DelayedClickListener;
import logging.LogHolder;
import app.dispatch.DefaultsFactory;
import app.dispatch.PayloadDispatcher;

/**
 * Fragment allowing the user to initiate a password reset.
 */
public class ForgotPasswordFragment extends BaseFragment {

	/**
	 * Argument key for a DisplayAttributes parcelable; the class-name prefix keeps it apart from
	 * keys other fragments put in the same bundle.
	 */
	public static final String DISPLAY_ATTRIBUTES = ForgotPasswordFragment.class.getName() + ".dispAttributes";

	/**
	 * Single callback instance handed to every reset request this fragment sends.
	 */
	public final ResetPasswordCallback resetListener = new ResetPasswordCallback(this, 2);

	public EditText emailField;

	public void resetPassword() {
		if (emailField != null) {
			String username = emailField.getText()
				.toString();
			LogHolder.logger.debug("Attempted to reset pw with email: %s", new Object[] {username});
			// Stays false unless the request is actually sent, so blank input and a failed pattern
			// check both end at the message below.
			boolean isValid = false;
			if (!CommonUtils.isBlankString(username)) {
				WhiteLabelApplication app = getApp();
				String loginType = app.dataStore
					.getConfigurationOrDefault()
					.getLoginType();
				boolean isUsername = loginType != null && loginType.contains("username");
				// Accept username logins, otherwise require a valid e-mail address
				if (isUsername || Pattern.compile("^.+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2}[A-Za-z]*$", Pattern.CASE_INSENSITIVE)
					.matcher(username)
					.matches()) {
					app.sdk
						.resetConsumerPassword(resetListener, ConsumerPasswordReset.reset(username));
					// The value is stored as soon as the request is sent, before any response
					// arrives; apply() writes it in the background.
					app.prefs
						.preferences
						.edit()
						.putString(AppPreferences.email, username)
						.apply();
					isValid = true;
				}
			}
			if (!isValid) {
				WhiteLabelViewUtils.showMessageResource(getContext(), R.string.EE_SIGN_IN_EMAIL_INVALID);
			}
		}
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayAttributes displayAttrs =
			CommonUtils.nonNullBundle(getArguments())
				.getParcelable(DISPLAY_ATTRIBUTES);
		// Falls back to allDisabled() when no parcelable is stored, so displayAttributes is set
		// before onCreateView and onViewCreated read it.
		displayAttributes = displayAttrs != null ? displayAttrs : DisplayAttributes.allDisabled();
	}

	@Override
	public View onCreateView(
		final @NonNull LayoutInflater inflater,
		final @Nullable ViewGroup container,
		final Bundle savedInstanceState
	) {
		if (displayAttributes.fullScreen) {
            return DefaultsFactory.inflateWithDefaults(inflater, container, R.layout.fragment_forgot_password,
		        DefaultsFactory.defaultOptions());
		} else {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			return inflater.inflate(R.layout.fragment_forgot_password, container, false);
		}
	}

	@Override
	public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ImageView main = view.findViewById(R.id.fragment_forgot_password_blurred_image_backdrop);
		CommonUtils.loadWelcomeImage(getApp(), main);
		emailField = view.findViewById(R.id.fragment_forgot_password_email);
		emailField.setHintTextColor(PayloadDispatcher.getThemeHolder(view.getContext())
			.getColor(ThemeColor.primary));

		Button resetButton = view.findViewById(R.id.fragment_forgot_password_submit_button);
		resetButton.setOnClickListener(new DelayedClickListener(this, 10));

		emailField.addTextChangedListener(new FormButtonWatcher(this, resetButton, 0));

		emailField.setOnEditorActionListener(new SearchEditorActionListener(this));

		// The close button is hidden only when no close button is wanted and the pull tab is
		// shown; in every other combination it keeps its layout visibility.
		if (!displayAttributes.hasCloseButton && displayAttributes.shouldShowPullTab) {
			view.findViewById(R.id.close_btn)
				.setVisibility(View.GONE);
		}
	}
}
