/*
 * One click listener serves four login-screen controls, and the mode passed to the constructor
 * selects one. Mode 0 opens forgot-password and mode 1 starts Google sign-in through the activity.
 * Mode 2 logs in with the typed credentials, and any other mode forwards the click to the Facebook
 * button. The credential path reads the fragment's editors, validates the input, shows progress,
 * builds a Consumer and passes it to the SDK together with the fragment's loginCallback.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.Consumer;

import java.util.regex.Pattern;

public final class LoginClickListener implements View.OnClickListener {

    public final int mode;
    public final LoginFragment fragment;

    @Override
    public final void onClick(View view) {
        String userName;
        String email;
        switch (mode) {
        case 0:
            LoginFragment fragment = this.fragment;
            int staticValue = LoginFragment.DEFAULT_VALUE;
            fragment.hideKeyboard();
            fragment.getNavigator(LoginListener.class).onLoginForgotPasswordClicked();
            return;
        case 1:
            LoginFragment fragment2 = this.fragment;
            int staticValue2 = LoginFragment.DEFAULT_VALUE;
            WhiteLabelMainActivity act = fragment2.getAct();

            // When getAct returns null the click does nothing.
            if (act != null) {
                // Sign-in starts only when a network is connected; otherwise only the
                // no-connection error is shown.
                if (act.isNetworkConnected()) {
                    act.googleSignInHelper.startSignIn();
                } else {
                    fragment2.showNoConnectionError();
                }
            }
            return;
        case 2:
            LoginFragment fragment3 = this.fragment;
            int staticValue3 = LoginFragment.DEFAULT_VALUE;
            // Log in either by user name or by e-mail address, depending on the configured login mode
            if (fragment3.isUsernameLogin()) {
                this.fragment.hideKeyboard();
                userName = this.fragment.usernameEditor.getText().toString();
                // A blank user name stops the login with an invalid-credentials message, and the
                // password is not checked at this point.
                if (CommonUtils.isBlankString(userName)) {
                    WhiteLabelViewUtils.showMessageResource(this.fragment.getContext(), R.string.EE_LOGIN_INVALID_CREDENTIALS);
                    return;
                }
                // In user-name mode the email is left null; in email mode the same address is sent
                // as both user name and email.
                email = null;
            } else {
                this.fragment.hideKeyboard();
                userName = this.fragment.emailEditor.getText().toString();
                if (!Pattern.compile("^.+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2}[A-Za-z]*$", 2).matcher(userName).matches()) {
                    WhiteLabelViewUtils.showMessageResource(this.fragment.getContext(), R.string.EE_SIGN_IN_EMAIL_INVALID);
                    return;
                }
                email = userName;
            }
            String text = this.fragment.passwordEditor.getText();
            // Progress is shown only after validation passes, so the early returns above never
            // leave a progress indicator behind.
            this.fragment.showProgress("logging in");
            Consumer.Builder builder = new Consumer.Builder();
            builder.setUserName(userName);
            builder.setEmail(email);
            builder.setPassword(text);
            this.fragment.getSdk().loginConsumer(this.fragment.loginCallback, builder.build());
            return;
        default:
            // The visible Facebook button forwards the click to the hidden Facebook LoginButton.
            this.fragment.facebookLoginButton.performClick();
            return;
        }
    }

    public LoginClickListener(LoginFragment loginFragment, int i) {
        this.mode = i;
        this.fragment = loginFragment;
    }
}
