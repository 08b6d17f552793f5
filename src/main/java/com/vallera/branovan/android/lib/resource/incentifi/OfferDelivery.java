package com.vallera.branovan.android.lib.resource.incentifi;

import com.vallera.branovan.android.sdk.model.OfferStatus;

/**
 * An offer in the consumer's wallet (type MONETARY): the delivered offer and its state.
 */
public interface OfferDelivery {
    OfferResource getOffer();

    String getTransactionId();

    OfferStatus getStatus();

    void setStatus(OfferStatus status);

    void setUserKey(String userKey);
}
