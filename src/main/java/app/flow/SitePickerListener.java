/*
 * Dialog callbacks for choosing a favourite site. Selecting an item applies the store's site whose
 * key matches the item's key. Confirming dismisses the dialog and applies null, and dismissing
 * only closes the dialog.
 */
package app.flow;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.AbstractDialogListener;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.ListItem;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SelectionDialogFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringListItem;
import com.vallera.branovan.android.sdk.model.Site;

import java.util.Iterator;

public final class SitePickerListener extends AbstractDialogListener {

  public final AppNavigator screen;

  @Override
  public final void onConfirm(SelectionDialogFragment dialog) {
    dialog.dismiss();
    AppNavigator.applyFavoriteSite(this.screen, null);
  }

  @Override
  public final void onSelect(SelectionDialogFragment dialog, ListItem item) {
    // The item must be a StringListItem and the first site with a matching key wins. With no match
    // nothing is applied, and the dialog is not dismissed here.
    Iterator iterator = this.screen.application.dataStore
        .getListForKey("list.sites").iterator();
    while (iterator.hasNext()) {
      Site site = (Site) iterator.next();
      if (site.getSiteKey().equals(((StringListItem) item).key)) {
        AppNavigator.applyFavoriteSite(this.screen, site);
        return;
      }
    }
  }

  @Override
  public final void onDismiss(SelectionDialogFragment dialog) {
    dialog.dismiss();
  }

  public SitePickerListener(AppNavigator appNavigator) {
    this.screen = appNavigator;
  }
}
