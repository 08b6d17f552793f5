/*
 * Holds four lookup tables that turn the ordinal of a constant in the login, logout, update and
 * register consumer message Type enums into a small fixed case number for switches to branch on.
 * Each table is sized to its enum's values() length, so any constant not listed below reads 0 and
 * matches no numbered case. All four are filled once, in the static initializer, before any switch
 * can read them.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.vallera.branovan.android.sdk.message.LoginConsumerMessage;
import com.vallera.branovan.android.sdk.message.LogoutConsumerMessage;
import com.vallera.branovan.android.sdk.message.RegisterConsumerMessage;
import com.vallera.branovan.android.sdk.message.UpdateConsumerMessage;

public abstract class ConsumerMessageSwitchMaps
{
    /**
     * Indexed by LoginConsumerMessage.Type ordinal; the three failure types set below get 1, 2 and
     * 3, and every other constant stays 0.
     */
    public static final int[] $SwitchMap$com$vallera$branovan$android$sdk$message$LoginConsumerMessage$Type = new int[LoginConsumerMessage.Type.values().length];
    public static final int[] $SwitchMap$com$vallera$branovan$android$sdk$message$LogoutConsumerMessage$Type;
    public static final int[] $SwitchMap$com$vallera$branovan$android$sdk$message$UpdateConsumerMessage$Type;
    public static final int[] $SwitchMap$com$vallera$branovan$android$sdk$message$RegisterConsumerMessage$Type;

    static {
        // Each store sits in its own try, so a constant missing from the enum at run time, which
        // raises NoSuchFieldError, skips only that entry and the rest of the table is still
        // filled.
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$message$LoginConsumerMessage$Type[LoginConsumerMessage.Type.FAILED_NO_CONNECTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$message$LoginConsumerMessage$Type[LoginConsumerMessage.Type.FAILED_INVALID_CREDENTIALS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$message$LoginConsumerMessage$Type[LoginConsumerMessage.Type.FAILED_INVALID_ACCESS_TOKEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Logout is the only table here that numbers a SUCCESS constant: SUCCESS takes case 1 and
        // FAILED takes case 2.
        $SwitchMap$com$vallera$branovan$android$sdk$message$LogoutConsumerMessage$Type = new int[LogoutConsumerMessage.Type.values().length];
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$message$LogoutConsumerMessage$Type[LogoutConsumerMessage.Type.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$message$LogoutConsumerMessage$Type[LogoutConsumerMessage.Type.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Only FAILED_NO_CONNECTION is numbered, so a switch over this table has one case besides
        // its default.
        $SwitchMap$com$vallera$branovan$android$sdk$message$UpdateConsumerMessage$Type = new int[UpdateConsumerMessage.Type.values().length];
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$message$UpdateConsumerMessage$Type[UpdateConsumerMessage.Type.FAILED_NO_CONNECTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // Case numbers belong to one table only: case 2 here means user exists, while case 2 in
        // the login table means invalid credentials.
        $SwitchMap$com$vallera$branovan$android$sdk$message$RegisterConsumerMessage$Type = new int[RegisterConsumerMessage.Type.values().length];
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$message$RegisterConsumerMessage$Type[RegisterConsumerMessage.Type.FAILED_NO_CONNECTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$message$RegisterConsumerMessage$Type[RegisterConsumerMessage.Type.FAILED_USER_EXISTS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$vallera$branovan$android$sdk$message$RegisterConsumerMessage$Type[RegisterConsumerMessage.Type.FAILED_INVALID_PROMOTION_CODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
