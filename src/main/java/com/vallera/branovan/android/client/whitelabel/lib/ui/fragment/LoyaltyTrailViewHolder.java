/*
 * Row holder for a loyalty trail list item. It looks up the trail map view by id once in its
 * constructor and keeps it in a final field for binding code to use.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.LoyaltyTrailMapView;

import app.optin.BaseViewHolder;

public final class LoyaltyTrailViewHolder extends BaseViewHolder {

    public final LoyaltyTrailMapView trailMap;

    public LoyaltyTrailViewHolder(final View itemView) {
        super(itemView);
        this.trailMap = (LoyaltyTrailMapView) itemView.findViewById(R.id.card_trailmap_mv);
    }
}
