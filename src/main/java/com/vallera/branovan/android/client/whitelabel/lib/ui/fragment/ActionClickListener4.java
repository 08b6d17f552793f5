/*
 * Handles clicks on an offer detail screen and picks its behaviour from the action number fixed at
 * construction. Action 0 reports the current offer to the OfferDetailListener navigator, re-issues
 * it to the fragment, refreshes the adapter and calls requestAppRating. Action 1 opens a share
 * chooser. Every other value goes back.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.Offer;

public final class ActionClickListener4 implements View.OnClickListener {
    public final int action;
    public final OfferDetailFragment fragment;

    public ActionClickListener4(OfferDetailFragment offerDetailFragment, int i) {
        this.action = i;
        this.fragment = offerDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        OfferDetailFragment offerDetailFragment = this.fragment;
        switch (i) {
            case 0:
                Object obj = offerDetailFragment.displayable.item;
                if (obj == null) {
                    obj = null;
                }
                // The item is cast to Offer without a check, so an item of any other type throws
                // ClassCastException here.
                Offer offer = (Offer) obj;
                OfferDetailListener offerDetailListener = offerDetailFragment.getNavigator(OfferDetailListener.class);
                offerDetailListener.onOfferDetailSaveClicked(offer);
                // The listener is told first; the offer is then wrapped in a new Displayable and
                // issued before the adapter is refreshed, so the refresh sees the re-issued item.
                offerDetailFragment.issueItem(Displayable.create(offer));
                offerDetailFragment.refreshAdapter();
                WhiteLabelViewUtils.requestAppRating(offerDetailFragment.getAct(), offerDetailFragment.getApp());
                return;
            case 1:
                String displayableKey = OfferDetailFragment.DISPLAYABLE_KEY;
                // The share intent is wrapped in the system chooser, titled with the themed share
                // string.
                offerDetailFragment.startActivity(Intent.createChooser(offerDetailFragment.buildShareIntent(), offerDetailFragment.getThemeString(R.string.EE_SHARE)));
                return;
            default:
                // Any action other than 0 or 1 ends up here.
                offerDetailFragment.onBackPressed();
                return;
        }
    }
}
