/*
 * Reports the result of issuing one offer, pairing an outcome with the offer. Both fields are
 * final and set only in the constructor.
 */
package com.vallera.branovan.android.sdk.message;

import com.vallera.branovan.android.sdk.model.Offer;

/**
 * Result of {@code issueOffer}: on SUCCESS the offer as it now stands in the wallet.
 */
public class IssueOfferMessage extends BaseMessage {

    /**
     * Six outcomes: besides SUCCESS and a general FAILED, each specific failure (no connection,
     * unauthorized, already issued, not found) has its own value.
     */
    public enum Type {
        SUCCESS, FAILED, FAILED_NO_CONNECTION, FAILED_UNAUTHORIZED, FAILED_ALREADY_ISSUED, FAILED_NOT_FOUND
    }

    private final Type type;
    private final Offer offer;

    public IssueOfferMessage(Type type, Offer offer) {
        this.type = type;
        this.offer = offer;
    }

    public Type getType() {
        return type;
    }

    public Offer getOffer() {
        return offer;
    }

    @Override
    public String toString() {
        return String.format("[%s type: %s offer: %s typeExtension: %s errorMessage: %s]", getClass().getName(), type, offer, getTypeExtension(), errorMessage);
    }
}
