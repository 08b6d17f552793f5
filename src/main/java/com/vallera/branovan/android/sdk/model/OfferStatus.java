package com.vallera.branovan.android.sdk.model;

/**
 * State of an offer delivery in the wallet.
 */
public enum OfferStatus {
    AVAILABLE,
    REDEEMED,
    DELETED
}
