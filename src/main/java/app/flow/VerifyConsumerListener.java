/*
 * Receives the SDK's verify-consumer result, hides progress, then posts a DispatchRunnable
 * carrying this listener and the message to the activity's UI thread. showVerifyResult picks the
 * text: a confirmation for phone number or email on success, otherwise the message's error text or
 * a generic stage-2 error.
 */
package app.flow;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.VerifyConsumerMessage;

import app.tasks.DispatchRunnable;

public final class VerifyConsumerListener implements MessageListener {

  public final AppNavigator screen;

  public static void showVerifyResult(VerifyConsumerListener listener, final VerifyConsumerMessage message) {
    if (message.getType() == VerifyConsumerMessage.Type.SUCCESS) {
      // Verification types other than PHONE_NUMBER and EMAIL show nothing on success.
      switch (message.getVerificationType()) {
        case PHONE_NUMBER:
          WhiteLabelViewUtils.showMessageResource(
              listener.screen.application.getApplicationContext(),
              R.string.EE_VERIFY_PHONE_NUMBER_CONFIRMED_MESSAGE);
          break;
        case EMAIL:
          WhiteLabelViewUtils.showMessageResource(
                  listener.screen.application.getApplicationContext(),
              R.string.EE_VERIFY_EMAIL_CONFIRMED_MESSAGE);
          break;
      }
    } else {
      // The message's own error text is preferred; the generic resource is used only when it is
      // null.
      if (message.errorMessage != null) {
        WhiteLabelViewUtils.showMessage(listener.screen.application.getApplicationContext(),
                message.errorMessage);
      } else {
        WhiteLabelViewUtils.showMessageResource(
                listener.screen.application.getApplicationContext(),
                R.string.EE_VERIFY_OFFER_ERROR_STAGE_2);
      }
    }
  }

  @Override
  public final void onMessage(Object object) {
    final VerifyConsumerMessage message = (VerifyConsumerMessage) object;
    // Progress is hidden on the calling thread before the UI work is posted.
    this.screen.hideProgress();
    AppNavigator.activityOf(this.screen).runOnUiThread(
        new DispatchRunnable(27, this, message));
  }

  public VerifyConsumerListener(AppNavigator screen) {
    this.screen = screen;
  }
}
