/*
 * Handles clicks on the loyalty detail screen, with key choosing the action. Key 0 issues the
 * displayed item, tells the LoyaltyDetailListener navigator and refreshes the adapter, and key 1
 * opens a share chooser. Any other value goes back.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;

public final class LoyaltyDetailClickListener implements View.OnClickListener {

    public final LoyaltyDetailFragment fragment;

    public final int key;

    public LoyaltyDetailClickListener(final LoyaltyDetailFragment fragment, final int key) {
        this.key = key;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final LoyaltyScheme scheme;
        switch (key) {
            case 0:
                fragment.issueItem(fragment.displayable);
                final LoyaltyDetailListener listener = fragment.getNavigator(LoyaltyDetailListener.class);
                // The item is cast to LoyaltyScheme, or passed as null when absent, so the
                // listener must accept null; an item of another type throws ClassCastException.
                scheme = (LoyaltyScheme) (fragment.displayable.item != null ? fragment.displayable.item
                        : null);
                listener.onLoyaltyDetailSaveClicked(scheme);
                fragment.refreshAdapter();
                break;

            case 1:
                fragment.startActivity(Intent.createChooser(
                        fragment.buildShareIntent(),
                        fragment.getThemeString(R.string.EE_SHARE)));
                break;

            default:
                fragment.onBackPressed();
                break;
        }

    }

}
