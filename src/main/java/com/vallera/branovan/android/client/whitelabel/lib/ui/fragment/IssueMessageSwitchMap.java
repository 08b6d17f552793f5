/*
 * Two lookup tables map the ordinals of IssueOfferMessage.Type and IssueLoyaltySchemeMessage.Type
 * onto fixed case numbers starting at 1, so int switches elsewhere can branch on those enums. Both
 * arrays are filled once by the static initializer when the class first loads. A slot that is
 * never assigned keeps the value 0, which matches no case number. Each assignment has its own try,
 * so a constant missing from the enum at runtime raises NoSuchFieldError for that slot only, which
 * stays 0, and the remaining assignments still run.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.vallera.branovan.android.sdk.message.IssueLoyaltySchemeMessage;
import com.vallera.branovan.android.sdk.message.IssueOfferMessage;

public abstract class IssueMessageSwitchMap {

    /**
     * The array is indexed by ordinal and sized from values().length, so every offer type has a
     * slot; for example, the slot at SUCCESS.ordinal() holds 6.
     */
    public static final int[] $SwitchMap$com$vallera$branovan$android$sdk$message$IssueOfferMessage$Type = new int[IssueOfferMessage.Type.values().length];
    public static final int[] $SwitchMap$com$vallera$branovan$android$sdk$message$IssueLoyaltySchemeMessage$Type;

    static {
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$message$IssueOfferMessage$Type[IssueOfferMessage.Type.FAILED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$message$IssueOfferMessage$Type[IssueOfferMessage.Type.FAILED_ALREADY_ISSUED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$message$IssueOfferMessage$Type[IssueOfferMessage.Type.FAILED_NO_CONNECTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$message$IssueOfferMessage$Type[IssueOfferMessage.Type.FAILED_NOT_FOUND.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$message$IssueOfferMessage$Type[IssueOfferMessage.Type.FAILED_UNAUTHORIZED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$message$IssueOfferMessage$Type[IssueOfferMessage.Type.SUCCESS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        // The loyalty table is allocated inside the static block after the offer entries, and its
        // values run from 1 (FAILED) to 4 (SUCCESS).
        $SwitchMap$com$vallera$branovan$android$sdk$message$IssueLoyaltySchemeMessage$Type = new int[IssueLoyaltySchemeMessage.Type.values().length];
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$message$IssueLoyaltySchemeMessage$Type[IssueLoyaltySchemeMessage.Type.FAILED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$message$IssueLoyaltySchemeMessage$Type[IssueLoyaltySchemeMessage.Type.FAILED_ALREADY_EXISTS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$message$IssueLoyaltySchemeMessage$Type[IssueLoyaltySchemeMessage.Type.FAILED_NO_CONNECTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$message$IssueLoyaltySchemeMessage$Type[IssueLoyaltySchemeMessage.Type.SUCCESS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
