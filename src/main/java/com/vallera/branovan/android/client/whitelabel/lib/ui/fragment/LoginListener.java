/*
 * Callback interface through which a login screen reports its outcomes and the user's choices to
 * its implementer.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.vallera.branovan.android.sdk.model.Consumer;

public interface LoginListener {

	void onLoginFacebookLoginSuccess(Consumer profile, String displayName);

	void onLoginConfirmConsumerDeviceNotAllowed();

	void onLoginForgotPasswordClicked();


	void onLoginComplete();

}
