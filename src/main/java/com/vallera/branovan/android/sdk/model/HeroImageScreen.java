package com.vallera.branovan.android.sdk.model;

/**
 * The app screen a hero image leads to.
 */
public enum HeroImageScreen {
    WEB,
    FACEBOOK,
    TWITTER,
    ACCOUNT,
    BARCODE,
    BROWSE,
    HERO,
    HOME,
    INVITE,
    LOCATION,
    LOYALTY,
    MAP,
    MEMBERSHIP,
    MENUBAR,
    OFFER,
    POINT,
    PROMOTION,
    RECHARGE,
    RESET_PASSWORD,
    TAG,
    VERIFICATION,
    EMAIL_VERIFICATION,
    WALLET
}
