/*
 * Reports the outcome of deleting one offer, keeping FAILED_NO_CONNECTION apart from other
 * failures so callers can tell a lost connection from the rest.
 */
package com.vallera.branovan.android.sdk.message;

import com.vallera.branovan.android.sdk.model.Offer;

/**
 * Result of {@code deleteOffer}: on SUCCESS the offer, whose status then reads DELETED.
 */
public class DeleteOfferMessage extends BaseMessage {

    public enum Type {
        SUCCESS, FAILED, FAILED_NO_CONNECTION
    }

    private final Type type;
    private final Offer offer;

    public DeleteOfferMessage(Type type, Offer offer) {
        this.type = type;
        this.offer = offer;
    }

    public Type getType() {
        return type;
    }

    /**
     * Returns the very object given to the constructor, which this class neither copies nor
     * changes.
     */
    public Offer getOffer() {
        return offer;
    }

    @Override
    public String toString() {
        return String.format("[%s type: %s offer: %s typeExtension: %s errorMessage: %s]", getClass().getName(), type, offer, getTypeExtension(), errorMessage);
    }
}
