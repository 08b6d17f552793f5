/*
 * Handles the site picker dialog of a RegisterFragment. A selection applies the chosen site or
 * clears it, a dismissal drops the registered site listener, and a cancel restores full-window
 * mode when the fragment is shown full screen.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.DialogInterface;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.Site;

import java.util.Iterator;

public final class SiteSelectionListener extends AbstractDialogListener {
    public final RegisterFragment owner;

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        BaseFragment baseWhiteLabelFragment;
        baseWhiteLabelFragment = this.owner;
        DisplayAttributes displayAttributes;
        // Display attributes are optional; without them the window is left as it is.
        if ((displayAttributes = baseWhiteLabelFragment.displayAttributes) != null) {
            DisplayAttributes obj = displayAttributes;
            if (obj.fullScreen) {
                WhiteLabelViewUtils.enableFullWindow(baseWhiteLabelFragment.getAct());
            }
        }
    }

    @Override
    public final void onDismiss(final SelectionDialogFragment dialog) {
        dialog.dismiss();
        // Dismissing without a choice drops the listener registered under the "site" label.
        this.owner.fragmentByType.remove("site");
    }

    @Override
    public final void onSelect(final SelectionDialogFragment dialog, final ListItem listItem) {
        // The dialog closes before the choice is applied.
        dialog.dismiss();
        final String key = ((StringListItem) listItem).key;
        // A null key is the no-site entry and clears the site.
        if (key == null) {
            RegisterFragment.applySite(this.owner, null);
        } else {
            final WhiteLabelApplication app = this.owner.getApp();
            if (app != null) {
                // A linear search of the stored sites for the first one whose key equals the
                // chosen key. If none matches, or the app is null, the current site stays
                // unchanged.
                final Iterator arr = app.dataStore.getSites().iterator();
                while (true) {
                    if (!arr.hasNext()) {
                        break;
                    } else {
                        final Site site = (Site) arr.next();
                        if (site.getSiteKey().equals(key)) {
                            RegisterFragment.applySite(this.owner, site);
                            break;
                        }
                    }
                }
            }
        }
    }

    public SiteSelectionListener(final RegisterFragment owner) {
        this.owner = owner;
    }
}
