/*
 * Routes one SDK message callback to one of two AppNavigator delivery methods, chosen by the
 * integer given at construction.
 */
package app.flow;

import com.vallera.branovan.android.sdk.message.LogoutConsumerMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.VerifyConsumerMessage;

public final class ConsumerMessageListener implements MessageListener {

  public final int kind;
  public final AppNavigator screen;

  @Override
  public final void onMessage(Object payload) {
    // Kind 0 takes the payload as a VerifyConsumerMessage and every other value as a
    // LogoutConsumerMessage. The payload must match the branch's type, or the cast throws
    // ClassCastException.
    switch (this.kind) {
      default:
        AppNavigator.deliverAzureTokenLogout(this.screen,
                (LogoutConsumerMessage) payload);
        break;
      case 0:
        AppNavigator.deliverVerifyConsumerResult(this.screen,
                (VerifyConsumerMessage) payload);
        break;
    }
  }

  public ConsumerMessageListener(AppNavigator appNavigator, int messageId) {
    this.kind = messageId;
    this.screen = appNavigator;
  }
}
