package com.vallera.branovan.android.lib.resource.incentifi;

import com.vallera.branovan.android.lib.resource.util.WalletResource;

/**
 * An offer delivery as held in the wallet; built from a wallet entry when an offer is issued.
 */
public class OfferDeliveryResource extends OfferDeliveryBaseResource implements OfferDelivery {

    public OfferDeliveryResource() {
    }

    public OfferDeliveryResource(OfferDeliveryBaseResource offerDeliveryResourceToCopy) {
        super(offerDeliveryResourceToCopy);
    }

    public OfferDeliveryResource(WalletResource walletResource) {
        super(walletResource);
    }
}
