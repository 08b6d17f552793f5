/*
 * Reports the result of joining a loyalty scheme, pairing one of four outcomes with the scheme.
 * The type and the scheme are final and assigned once in the constructor.
 */
package com.vallera.branovan.android.sdk.message;

import com.vallera.branovan.android.sdk.model.LoyaltyScheme;

/**
 * Result of {@code issueLoyaltyScheme}: on SUCCESS the joined scheme holding its balance.
 */
public class IssueLoyaltySchemeMessage extends BaseMessage {

    /**
     * FAILED_ALREADY_EXISTS and FAILED_NO_CONNECTION are kept apart from plain FAILED, so a caller
     * can react to each without parsing errorMessage.
     */
    public enum Type {
        SUCCESS, FAILED, FAILED_NO_CONNECTION, FAILED_ALREADY_EXISTS
    }

    private final Type type;
    private final LoyaltyScheme loyaltyScheme;

    public IssueLoyaltySchemeMessage(Type type, LoyaltyScheme loyaltyScheme) {
        this.type = type;
        this.loyaltyScheme = loyaltyScheme;
    }

    public Type getType() {
        return type;
    }

    public LoyaltyScheme getLoyaltyScheme() {
        return loyaltyScheme;
    }

    @Override
    public String toString() {
        return String.format("[%s type: %s loyaltyScheme: %s typeExtension: %s errorMessage: %s]", getClass().getName(), type, loyaltyScheme, getTypeExtension(), errorMessage);
    }
}
