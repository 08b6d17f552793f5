/*
 * Handles a redemption result message. On failure, or when the result is missing, it shows the
 * general failure message. On success it adds each displayable filtered from the result's wallet
 * to the store's my-stuff list. If the result carries an action, it builds a PushHolder from the
 * action's screen, resource and message, and the navigator's resource forwarding handler resolves
 * and opens it.
 */
package app.flow;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AbstractMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ResourceNavigator;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.RedemptionResultMessage;
import com.vallera.branovan.android.sdk.model.Action;
import com.vallera.branovan.android.sdk.model.RedemptionResult;

import app.push.PushHolder;

import java.util.Iterator;

public final class RedemptionResultHandler extends AbstractMessageListener {

  public final AppNavigator screen;

  @Override
  public final void handleMessage(Object object) {
    RedemptionResultMessage message = (RedemptionResultMessage) object;
    RedemptionResult result = message.getRedemptionResult();
    // A SUCCESS type with a null result is still treated as a failure.
    if (message.getType() != RedemptionResultMessage.Type.SUCCESS
        || result == null) {
      WhiteLabelViewUtils.showErrorMessage(R.string.EE_GENERAL_FAILURE_MESSAGE,
              message,
              this.screen.application);
    } else {
      Iterator iterator = CommonUtils.filterDisplayables(result.getWallet()).iterator();

      while (iterator.hasNext()) {
        Displayable displayable = (Displayable) iterator.next();

        // Wallet items are added to my stuff before any action is opened.
        this.screen.application.dataStore.addToMyStuff(displayable);
      }

      Action action = result.getAction();
      if (action != null) {
        ResourceNavigator navigator = AppNavigator.screenResourceForwardingHandlerOf(this.screen);
        String screen = action.getScreen();
        String resource = action.getResource();
        String message1 = action.getMessage();
        // A null resource becomes an empty string before the holder is built.
        PushHolder holder = new PushHolder(screen, null, null, null, resource == null ?
                "" :
                resource,
                message1,null,
                false,
                0,7680);
        // The holder passed on is this copy, with some fields overridden and one flag set to true,
        // not the one built above.
        holder = PushHolder.copy(holder, null,null,true,7167);
        navigator.resolveAndOpen(holder);
      }
    }
  }

  public RedemptionResultHandler(AppNavigator navigator) {
    this.screen = navigator;
  }
}
