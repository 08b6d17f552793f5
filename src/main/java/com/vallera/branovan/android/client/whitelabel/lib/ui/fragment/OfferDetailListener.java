/*
 * Callbacks through which an offer detail view reports delete, save and resource-displayable
 * clicks to its host, each with the Offer concerned.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.sdk.model.Offer;

public interface OfferDetailListener {
    public void onOfferDetailDeleteClicked(Offer offer);

    public void onOfferDetailBranovanResourceDisplayableClicked(Offer offer, Displayable displayable);

    public void onOfferDetailSaveClicked(Offer offer);
}
