/*
 * Reacts to a login result message on behalf of the login fragment. It first hides the progress
 * indicator and restores touch on the activity window, then branches on the message type. On
 * success, the app is brought to the foreground, and the consumer and the fragment's login source
 * go to the login navigator. Each failure type either shows a matching error string or tells the
 * navigator that the device change is not allowed, and then resets the Facebook login. Types with
 * no case do nothing further.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoggingMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.LoginConsumerMessage;
import com.vallera.branovan.android.sdk.model.Consumer;
import logging.LogHolder;

/**
 * Handles login callback messages for the {@link LoginFragment}.
 */
public final class LoginMessageCallback extends LoggingMessageListener {

    /**
     * The login fragment this callback reports to.
     */
    public final LoginFragment fragment;

    @Override
    public final void process(Object o) {
        // Any object that is not a LoginConsumerMessage throws ClassCastException here.
        LoginConsumerMessage message = (LoginConsumerMessage) o;
        LogHolder.logger.debug("Got login callback message type:" + message.getType());

        fragment.hideProgress();
        // The touch-blocking flag is cleared before any branch runs, so the screen becomes usable
        // again whether the login succeeded or failed.
        if (fragment.getAct().getWindow() != null) {
            fragment.getAct().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); // Re-enable touch
        }

        switch (message.getType()) {
            case SUCCESS:
                // The app is told about the login before the navigator receives the consumer and
                // fragment.loginSource.
                Consumer consumer  = message.getConsumer();
                fragment.getApp().onForeground();
                fragment.getNavigator(LoginListener.class).onLoginFacebookLoginSuccess(consumer,
                        fragment.loginSource);
                break;

            case FAILED_NO_CONNECTION:
                WhiteLabelViewUtils.showErrorMessage(R.string.EE_LOGIN_REGISTER_FAILED_NO_CONNECTION,
                        message, fragment.getContext());
                // Each failure branch ends with this reset, after the error has been shown or
                // reported to the navigator.
                LoginFragment.resetFacebookLogin(fragment);
                break;
            case FAILED_DEVICE_OWNERSHIP_CHANGE_NOT_ALLOWED:
                fragment.getNavigator(LoginListener.class).onLoginConfirmConsumerDeviceNotAllowed();
                LoginFragment.resetFacebookLogin(fragment);
                break;
            case FAILED_INVALID_CREDENTIALS:
                WhiteLabelViewUtils.showErrorMessage(R.string.EE_LOGIN_REGISTER_FAILED_INVALID_CREDENTIALS,
                        message, fragment.getContext());
                LoginFragment.resetFacebookLogin(fragment);
                break;

            case FAILED_INVALID_ACCESS_TOKEN:
                WhiteLabelViewUtils.showErrorMessage(R.string.EE_LOGIN_REGISTER_FAILED_INVALID_ACCESS_TOKEN,
                        message, fragment.getContext());
                LoginFragment.resetFacebookLogin(fragment);
                break;

            case FAILED:
                WhiteLabelViewUtils.showErrorMessage(R.string.EE_LOGIN_REGISTER_FAILED,
                        message, fragment.getContext());
                LoginFragment.resetFacebookLogin(fragment);
                break;
            default:
                break;
        }
    }

    /**
     * The base listener receives the second fragment and 0, while the login fragment is kept
     * separately as the target of every reaction in process.
     */
    public LoginMessageCallback(LoginFragment loginFragment, Fragment fragment2) {
        super(fragment2, 0);
        this.fragment = loginFragment;
    }
}
