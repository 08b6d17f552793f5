package com.vallera.branovan.android.sdk.model;

/**
 * A consumer's rating of an offer.
 */
public enum Rating {
    NONE,
    POSITIVE,
    NEGATIVE
}
