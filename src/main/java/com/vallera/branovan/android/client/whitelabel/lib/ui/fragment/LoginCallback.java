/*
 * Handles a login result message by first hiding the fragment's progress. It then navigates on
 * success or on a disallowed device ownership change, and otherwise shows an error. A non-blank
 * error text carried in the message wins over the per-type string resources.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import androidx.fragment.app.Fragment;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoggingMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.LoginConsumerMessage;

import logging.LogHolder;

public final class LoginCallback extends LoggingMessageListener {

    public final LoginFragment loginPresenter;

    public LoginCallback(final LoginFragment fragment, final Fragment lifecycle) {
        super(lifecycle, 0);
        loginPresenter = fragment;
    }

    @Override
    public void process(final Object o) {
        // The cast assumes every message routed here is a LoginConsumerMessage; anything else
        // throws.
        final LoginConsumerMessage message = (LoginConsumerMessage) o;
        LogHolder.logger.debug("Got login callback message type:" + message.getType(), new Object[0]);
        final LoginFragment loginFragment = loginPresenter;
        loginFragment.hideProgress();
        if (message.getType() == LoginConsumerMessage.Type.SUCCESS) {
            // On success the app is told it is in the foreground and login type 4 is stored before
            // the navigator is notified.
            loginFragment.getApp().onForeground();
            loginFragment.getApp().prefs.setLoginType(4);
            loginFragment.getNavigator(LoginListener.class).onLoginComplete();
        } else if (message.getType() == LoginConsumerMessage.Type.FAILED_DEVICE_OWNERSHIP_CHANGE_NOT_ALLOWED) {
            loginFragment.getNavigator(LoginListener.class).onLoginConfirmConsumerDeviceNotAllowed();
        } else {
            // When errorMessage has text it is shown as is and the type is not checked; blank or
            // null falls through to the type mapping below.
            if (!CommonUtils.isBlankString(message.errorMessage)) {
                WhiteLabelViewUtils.showMessage(loginFragment.getContext(), message.errorMessage);
                return;
            }
            switch (message.getType()) {
                case FAILED_NO_CONNECTION:
                    WhiteLabelViewUtils.showErrorMessage(R.string.EE_LOGIN_REGISTER_FAILED_NO_CONNECTION, message, loginFragment.getContext());
                    return;
                case FAILED_INVALID_CREDENTIALS:
                    WhiteLabelViewUtils.showErrorMessage(R.string.EE_LOGIN_REGISTER_FAILED_INVALID_CREDENTIALS, message, loginFragment.getContext());
                    return;
                case FAILED_INVALID_ACCESS_TOKEN:
                    WhiteLabelViewUtils.showErrorMessage(R.string.EE_LOGIN_REGISTER_FAILED_INVALID_ACCESS_TOKEN, message, loginFragment.getContext());
                    return;
                // Every other failure type gets the generic login failure string.
                default:
                    WhiteLabelViewUtils.showErrorMessage(R.string.EE_LOGIN_REGISTER_FAILED, message, loginFragment.getContext());
                    return;
            }
        }
    }
}
