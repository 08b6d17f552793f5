package com.vallera.branovan.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.z2_2;
import androidx.core.content.ContextCompat;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AccessibilityHelper;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;

import app.core.ShowHideClickListener;

import app.optin.PasswordObserver;

import com.nulabinc.zxcvbn.Zxcvbn;

import logging.LogHolder;

/**
 * Password editor custom widget, showing the password, bar describing it's
 * strength and
 * possibility to choose showing/hiding password. By default, password will be
 * set invisible.
 * 
 */
public class CustomPasswordEditor extends RelativeLayout
{
	/**
	 * The strength bar and label below are read by setPasswordStrength and the strength getters,
	 * so they must be assigned before any of those run.
	 */
	public ThemedEditText editText;
	public ThemedTextView showHideButton;
	public boolean showPassword = false;
	public ProgressBar strengthBar;
	public ThemedTextView strengthLabel;
	public String showText = "";
	public String hideText = "";
	public PasswordObserver observer;
	public Zxcvbn passwordEvaluator;
	public boolean passwordChanged = false;
	public AccessibilityHelper accessibilityHelper;

	/**
	 * Standard constructor, initializes all the contained components, sets
	 * certain listeners.
	 */
	public CustomPasswordEditor(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated without attaching and added only at the end, so the child views are looked up
		// and wired before the layout joins this view.
		View layout = inflater.inflate(R.layout.custom_password_editor, this, false);
		this.editText = (ThemedEditText) layout.findViewById(R.id.password);
		this.showText =
			CommonUtils.getLocalizedString(this.getContext(), R.string.EE_PASSWORD_BUTTON_SHOW);
		this.hideText =
			CommonUtils.getLocalizedString(this.getContext(), R.string.EE_PASSWORD_BUTTON_HIDE);
		this.editText.addTextChangedListener(new z2_2(this, 5));
		this.showHideButton = (ThemedTextView) layout.findViewById(R.id.showHide);
		this.showHideButton.setOnClickListener(new ShowHideClickListener(this, 3));
		// Applies the initial masked state because showPassword starts false; it must follow the
		// showHideButton assignment, since setShowHide writes that button's text.
		this.setShowHide(this.showPassword);
		addView(layout);
	}

	/**
	 * Sets the following fields for the password strength bar and label:
	 * <ul>
	 * <li>label text
	 * <li>label color
	 * <li>bar progress
	 * <li>bar color
	 * </ul>
	 * 
	 * @param strength current password strength value
	 */
	private void setPasswordStrength(int strength)
	{
		// A score of 0 with some text shows a sliver (e.g. "a" gives 10) so typing is visibly
		// registered; empty text gives 0. Scores outside 0..4 leave bar and colours unchanged.
		if (strength == 0)
		{
			if (this.editText.getText().length() > 0)
			{
				this.strengthBar.setProgress(10);
			}
			else
			{
				this.strengthBar.setProgress(0);
			}

			this.strengthBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor( getContext(), R.color.password_strength_red)));
			this.strengthLabel.setTextColor(ContextCompat.getColor( getContext(), R.color.password_strength_red));
		}
		else if (strength == 1)
		{
			this.strengthBar.setProgress(25);
			this.strengthBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor( getContext(), R.color.password_strength_orange)));
			this.strengthLabel.setTextColor(ContextCompat.getColor( getContext(), R.color.password_strength_orange));
		}
		else if (strength == 2)
		{
			this.strengthBar.setProgress(50);
			this.strengthBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor( getContext(), R.color.password_strength_yellow)));
			this.strengthLabel.setTextColor(ContextCompat.getColor( getContext(), R.color.password_strength_yellow));
		}
		else if (strength == 3)
		{
			this.strengthBar.setProgress(75);
			this.strengthBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor( getContext(), R.color.password_strength_lightGreen)));
			this.strengthLabel.setTextColor(ContextCompat.getColor( getContext(), R.color.password_strength_lightGreen));
		}
		else if (strength == 4)
		{
			this.strengthBar.setProgress(100);
			this.strengthBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor( getContext(), R.color.password_strength_green)));
			this.strengthLabel.setTextColor(ContextCompat.getColor( getContext(), R.color.password_strength_green));
		}

		String color_indicator = "\u2718"; /* cross mark */
		// Check mark when the score reaches the "passwordStrength" preference, e.g. preference 3
		// and score 2 gives a cross. An unset preference reads as 0, so every score from 0 up
		// passes.
		if (strength >= ((WhiteLabelApplication) getContext().getApplicationContext()).getSettings2().configuration.getInt("passwordStrength", 0))
		{
			color_indicator = "\u2714"; /* check mark */
		}

		this.strengthLabel.setText(getStrengthDescription(strength) + " " + color_indicator);
		// Must come after setText, because getAccessibilityString reads the label's current text.
		this.strengthLabel.setContentDescription(getAccessibilityString());

		/**
		 * Force accessibility service to read out the password strength message as necessary.
		 */
		if(accessibilityHelper != null && accessibilityHelper.isAccessibilityEnabled())
		{
			if (strengthLabel != null)
			{
				// Making the label focusable and sending a focus event gets the accessibility
				// service to announce the new strength on each update.
				strengthLabel.setFocusable(true);
				strengthLabel.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
				strengthLabel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
			}
		}
	}

	/**
	 * Updates the view according to "Show/Hide" flag value.
	 * 
	 * @param show true to show the password as plain text, false to mask it
	 */
	private void setShowHide(boolean show)
	{
		if (show)
		{
			this.showHideButton.setText(this.hideText);
			this.editText.setTransformationMethod(null);
		}
		else
		{
			this.showHideButton.setText(this.showText);
			this.editText.setTransformationMethod(new PasswordTransformationMethod());
		}

		// Puts the cursor after the last character, e.g. 8 characters gives selection 8.
		this.editText.setSelection(this.editText.getText().length());
	}

	/**
	 * Retrieves password strength score from the password evaluator
	 * 
	 * @param password password to be estimated
	 * 
	 * @return strength score
	 */
	public final int estimateScore(CharSequence password)
	{
		try
		{
			// Every call goes to the evaluator; nothing is cached.
			return this.passwordEvaluator.measure(password).getScore();
		}
		catch (Throwable t)
		{
			LogHolder.logger.error(t, "Caught a throwable, potential crash when getting strength score");
			/** Fall back to the required strength unless a short password was entered */
			if((password == null) || (password.length() >= 6))
			{
				return ((WhiteLabelApplication) getContext().getApplicationContext())
						.getSettings2().configuration.getInt("passwordStrength", 0);
			}
			else
			{
				return 0;
			}
		}
	}

	/**
	 * Returns password strength description according to the passed score
	 * 
	 * @param score password strength integer score
	 * 
	 * @return password strength description
	 */
	public final String getStrengthDescription(int score)
	{
		// Scores outside 0..4 return an empty description.
		String result = "";
		if (score == 0)
		{
			result =
				CommonUtils.getLocalizedString(this.getContext(),
					R.string.EE_PASSWORD_STRENGTH_VERY_WEAK);
		}
		else if (score == 1)
		{
			result =
				CommonUtils.getLocalizedString(this.getContext(),
					R.string.EE_PASSWORD_STRENGTH_WEAK);
		}
		else if (score == 2)
		{
			result =
				CommonUtils.getLocalizedString(this.getContext(),
					R.string.EE_PASSWORD_STRENGTH_AVERAGE);
		}
		else if (score == 3)
		{
			result =
				CommonUtils.getLocalizedString(this.getContext(),
					R.string.EE_PASSWORD_STRENGTH_STRONG);
		}
		else if (score == 4)
		{
			result =
				CommonUtils.getLocalizedString(this.getContext(),
					R.string.EE_PASSWORD_STRENGTH_VERY_STRONG);

		}
		return result;
	}

	/**
	 * Sets editText field enable/disable flag.
	 * 
	 * @param enabled "True" if enabling, "False" - otherwise
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		// Both the container and the inner field change, so the field stays in step with the
		// container's enabled flag.
		super.setEnabled(enabled);
		this.editText.setEnabled(enabled);
	}

	/**
	 * Updates the strength bar and label of the given editor.
	 */
	public static void applyPasswordStrength(CustomPasswordEditor editor, int strength)
	{
		editor.setPasswordStrength(strength);
	}

	/**
	 * Shows or hides the password of the given editor.
	 */
	public static void applyShowHide(CustomPasswordEditor editor, boolean show)
	{
		editor.setShowHide(show);
	}

	/**
	 * Returns current password text.
	 */
	public String getText()
	{
		return this.editText.getText().toString();
	}

	/**
	 * Returns current password strength bar value (from 0 to 100 inclusively).
	 */
	public int getPasswordStrengthValue()
	{
		// setPasswordStrength only writes 0, 10, 25, 50, 75 or 100.
		return this.strengthBar.getProgress();
	}

	/**
	 * Returns current password strength description text.
	 */
	public String getPasswordStrengthText()
	{
		return this.strengthLabel.getText().toString();
	}

	/**
	 * Sets password text to specific value.
	 */
	public void setText(String password)
	{
		this.editText.setText(password);
	}

	/**
	 * Assigns new text size to the password field.
	 */
	public void setTextSize(float size)
	{
		this.editText.setTextSize(size);
	}

	/**
	 * Sets observer field.
	 */
	public void setObserver(PasswordObserver observer)
	{
		this.observer = observer;
	}

	/**
	 * Sets given error to the editText field.
	 */
	public void setError(String error)
	{
		this.editText.setError(error);
	}

	public void setHintTextColour(int color)
	{
		this.editText.setHintTextColor(color);
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener listener)
	{
		// Goes to the inner field, so focus changes of this layout itself reach no listener set
		// here.
		this.editText.setOnFocusChangeListener(listener);
	}

	public int getPasswordScore()
	{
		return estimateScore(getText());
	}

	public void setPasswordChanged(boolean passwordChanged)
	{
		this.passwordChanged = passwordChanged;
	}

	public boolean getPasswordChanged()
	{
		return this.passwordChanged;
	}

	private String getAccessibilityString()
	{
		String password_label = CommonUtils.getLocalizedString(getContext(), R.string.EE_REGISTER_PASSWORD);
		String present_tense = CommonUtils.getLocalizedString(getContext(), R.string.EE_STATE_OF_BEING_3RD_PERSON_PRESENT_TENSE);
		String password_strength = getPasswordStrengthText();

		// Label, verb and strength text joined by single spaces; the strength text already ends
		// with the check or cross mark.
		return password_label + " " + present_tense + " " + password_strength;
	}
}
