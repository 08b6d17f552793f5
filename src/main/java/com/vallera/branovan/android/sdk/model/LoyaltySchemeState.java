/*
 * The two states a loyalty scheme reports through LoyaltyScheme.getState.
 */
package com.vallera.branovan.android.sdk.model;

public enum LoyaltySchemeState {
    OPEN,
    CLOSED
}
