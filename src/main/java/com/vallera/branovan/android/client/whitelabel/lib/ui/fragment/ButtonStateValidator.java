/*
 * Decides whether a button may be enabled as text changes by deferring to the login fragment's
 * form check. The constructor that is used fixes the mode that isInputValid switches on.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.widget.Button;

import com.vallera.branovan.android.client.whitelabel.lib.utils.ButtonEnablingTextWatcher;

public final class ButtonStateValidator extends ButtonEnablingTextWatcher {
	public final int mode;
	public final LoginFragment owner;

	// Mode 0 also needs non-null input; mode 1 only asks the fragment.
	@Override
    public final boolean isInputValid(CharSequence sequence) {
		int mode = this.mode;
		LoginFragment owner = this.owner;
		switch (mode) {
		case 0: {
			if (sequence != null) {
				if (owner.isFormValid() == true) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
		default: {
			if (owner.isFormValid() == true) {
				return true;
			} else {
				return false;
			}
		}
		}
    }

	/**
	 * Gives mode 0: only the button goes to the base watcher, so isInputValid also rejects a null
	 * sequence.
	 */
	public ButtonStateValidator(LoginFragment owner, Button button) {
		super(button);
		this.mode = 0;
		this.owner = owner;
	}
	
	/**
	 * Gives mode 1: the input view goes to the base watcher as well, and null text is not checked
	 * here.
	 */
	public ButtonStateValidator(LoginFragment owner, androidx.appcompat.widget.z2_2 inputView, Button button) {
		super(inputView, button);
		this.mode = 1;
		this.owner = owner;
	}
}
