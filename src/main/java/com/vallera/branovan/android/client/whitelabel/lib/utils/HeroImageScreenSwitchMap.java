/*
 * Turns each HeroImageScreen constant into a fixed case number, so a switch can branch on stable
 * numbers instead of on ordinals. The table is sized from values() at class load. The static block
 * then fills one slot per known constant, mapping HOME through RESET_PASSWORD to 1 through 18 in
 * that order.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import com.vallera.branovan.android.sdk.model.HeroImageScreen;

/**
 * Ordinal lookup table for switches over {@link HeroImageScreen}.
 */
public abstract class HeroImageScreenSwitchMap {
    /**
     * The table is indexed by ordinal. A slot that is never filled keeps the default 0, which
     * matches none of the cases 1 to 18, so a switch using this table falls to its default branch
     * for that constant.
     */
    public static final int[] $SwitchMap$com$vallera$branovan$android$sdk$model$HeroImageScreen = new int[HeroImageScreen.values().length];

    static {
        // Each assignment is wrapped on its own, so a constant missing from the loaded
        // HeroImageScreen raises NoSuchFieldError for that line only. The error is swallowed and
        // the remaining constants are still mapped.
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$model$HeroImageScreen[HeroImageScreen.HOME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$model$HeroImageScreen[HeroImageScreen.BROWSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$model$HeroImageScreen[HeroImageScreen.TAG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // For example, if LOCATION has ordinal 3, slot 3 becomes 4, and a switch reading
            // table[LOCATION.ordinal()] takes case 4.
            $SwitchMap$com$vallera$branovan$android$sdk$model$HeroImageScreen[HeroImageScreen.LOCATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$model$HeroImageScreen[HeroImageScreen.LOYALTY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$model$HeroImageScreen[HeroImageScreen.OFFER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$model$HeroImageScreen[HeroImageScreen.WALLET.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$model$HeroImageScreen[HeroImageScreen.WEB.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$model$HeroImageScreen[HeroImageScreen.FACEBOOK.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$model$HeroImageScreen[HeroImageScreen.TWITTER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$model$HeroImageScreen[HeroImageScreen.MAP.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$model$HeroImageScreen[HeroImageScreen.ACCOUNT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$model$HeroImageScreen[HeroImageScreen.RECHARGE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$model$HeroImageScreen[HeroImageScreen.PROMOTION.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$model$HeroImageScreen[HeroImageScreen.MEMBERSHIP.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$model$HeroImageScreen[HeroImageScreen.BARCODE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$model$HeroImageScreen[HeroImageScreen.VERIFICATION.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        // RESET_PASSWORD gets 18, the highest number. A new constant needs its own assignment with
        // the next number, or its slot reads as 0.
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$model$HeroImageScreen[HeroImageScreen.RESET_PASSWORD.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
    }
}
