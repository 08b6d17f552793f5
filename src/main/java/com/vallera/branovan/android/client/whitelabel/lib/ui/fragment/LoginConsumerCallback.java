/*
 * Handles the result of a login or registration for a RegisterFragment. Progress is always hidden
 * first. On success it records login type 1 and passes the new consumer and the stored Facebook
 * token to the RegisterListener navigator. A device-ownership refusal notifies the navigator and
 * then resets the login state. Any other failure resets the state and shows the server's error
 * text, or a string chosen by failure type when that text is blank.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoggingMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.LoginConsumerMessage;
import com.vallera.branovan.android.sdk.model.Consumer;

import logging.LogHolder;

/**
 * Listener notified when a user logged in/registered.
 */
public final class LoginConsumerCallback extends LoggingMessageListener {
  public final RegisterFragment fragment;

  public LoginConsumerCallback(@NonNull final RegisterFragment registerFragment, final Fragment hostFragment) {
    super(hostFragment, 0);
    this.fragment = registerFragment;
  }

  @Override
  public final void process(@NonNull final Object msgObj) {
    // Only LoginConsumerMessage objects are expected; another type throws ClassCastException.
    final LoginConsumerMessage message = (LoginConsumerMessage) msgObj;
    LogHolder.logger.debug("Got login callback message type:" + message.getType());
    fragment.hideProgress();

    if (message.getType() == LoginConsumerMessage.Type.SUCCESS) {
      final Consumer newConsumer = message.getConsumer();
      fragment.getApp().prefs.setLoginType(1);
      // The token is null when none was stored.
      fragment.getNavigator(RegisterListener.class).onRegisterFacebookLoginSuccess(newConsumer,
          fragment.getApp().prefs.preferences.getString(AppPreferences.facebookToken, null));
    } else if (message.getType() == LoginConsumerMessage.Type.FAILED_DEVICE_OWNERSHIP_CHANGE_NOT_ALLOWED) {
      fragment.getNavigator(RegisterListener.class).onRegisterConfirmConsumerDeviceNotAllowed();
      // The reset runs after the navigator call, so the navigator sees the state before it is
      // cleared.
      RegisterFragment.resetLoginState(fragment);
    } else {

      RegisterFragment.resetLoginState(fragment);
      // Server text takes priority over the built-in messages by type.
      if (!CommonUtils.isBlankString(message.errorMessage)) {
        String msg = message.errorMessage;
        WhiteLabelViewUtils.showMessage(fragment.getContext(), msg);
      } else {
        // Three failure types have their own strings; every other type, including ones added
        // later, falls to the generic login/register failure string.
        switch (message.getType()) {
          case FAILED_NO_CONNECTION:
            WhiteLabelViewUtils.showErrorMessage(R.string.EE_LOGIN_REGISTER_FAILED_NO_CONNECTION, message, fragment.getContext());
            break;
          case FAILED_INVALID_CREDENTIALS:
            WhiteLabelViewUtils.showErrorMessage(R.string.EE_LOGIN_REGISTER_FAILED_INVALID_CREDENTIALS, message, fragment.getContext());
            break;
          case FAILED_INVALID_ACCESS_TOKEN:
            WhiteLabelViewUtils.showErrorMessage(R.string.EE_LOGIN_REGISTER_FAILED_INVALID_ACCESS_TOKEN, message, fragment.getContext());
            break;
          default:
            WhiteLabelViewUtils.showErrorMessage(R.string.EE_LOGIN_REGISTER_FAILED, message, fragment.getContext());
            RegisterFragment.resetLoginState(fragment);
            break;
        }
      }
    }
  }
}
