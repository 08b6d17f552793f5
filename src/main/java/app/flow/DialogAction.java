/*
 * Click action that asks the navigator to deliver an app-update dialog for the stored context when
 * executed. Index 0 selects the update-available path and any other index the update-required
 * path.
 */
package app.flow;

import android.content.Context;

import com.vallera.branovan.android.client.whitelabel.lib.utils.ClickAction;

public final class DialogAction implements ClickAction {

  public final AppNavigator screen;
  public final int index;
  public final Context context;

  @Override
  public final void execute() {
    switch (this.index) {
      default:
        AppNavigator.deliverAppUpdateRequired(this.screen, this.context);
        break;
      case 0:
        AppNavigator.deliverAppUpdateAvailable(this.screen, this.context);
        break;
    }
  }

  public DialogAction(AppNavigator navigator, Context ctx, int index) {
    this.index = index;
    this.screen = navigator;
    this.context = ctx;
  }
}
