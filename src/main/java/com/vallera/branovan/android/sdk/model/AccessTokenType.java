package com.vallera.branovan.android.sdk.model;

/**
 * The identity service that issued an access token.
 */
public enum AccessTokenType {
    GOOGLE,
    FACEBOOK,
    AZURE
}
