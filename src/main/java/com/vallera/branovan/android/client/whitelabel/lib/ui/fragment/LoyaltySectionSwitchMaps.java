/*
 * Holds one static int table for LoyaltyDetailRowType, filled once when the class initialises and
 * read through the public field afterwards.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

/**
 * Lookup table indexed by position and sized to the number of LoyaltyDetailRowType values. Slots that
 * are never set stay 0.
 */
public abstract class LoyaltySectionSwitchMaps {

    public static final int[] $SwitchMap$com$vallera$branovan$android$client$whitelabel$lib$ui$fragment$LoyaltyDetailRowType;

    static {
        int[] iArr = new int[LoyaltyDetailRowType.values().length];
        // Each write sits in its own try, so a NoSuchFieldError from reading TERMS skips only that
        // slot. If the enum has fewer than eight values, an index write throws instead, and class
        // initialisation fails.
        try {
            LoyaltyDetailRowType section = LoyaltyDetailRowType.TERMS;
            // Slots 0 to 7 receive values 1 to 8 in order, except that slots 1 and 2 are crossed:
            // slot 1 holds 3 and slot 2 holds 2.
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            LoyaltyDetailRowType section = LoyaltyDetailRowType.TERMS;
            iArr[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            LoyaltyDetailRowType section = LoyaltyDetailRowType.TERMS;
            iArr[1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            LoyaltyDetailRowType section = LoyaltyDetailRowType.TERMS;
            iArr[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            LoyaltyDetailRowType section = LoyaltyDetailRowType.TERMS;
            iArr[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            LoyaltyDetailRowType section = LoyaltyDetailRowType.TERMS;
            iArr[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            LoyaltyDetailRowType section = LoyaltyDetailRowType.TERMS;
            iArr[6] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            LoyaltyDetailRowType section = LoyaltyDetailRowType.TERMS;
            iArr[7] = 8;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$vallera$branovan$android$client$whitelabel$lib$ui$fragment$LoyaltyDetailRowType = iArr;
    }
}
