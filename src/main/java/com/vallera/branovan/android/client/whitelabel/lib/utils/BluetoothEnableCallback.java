/*
 * Single-method callback taking a boolean grant result; PermissionPromptHandler starts a Bluetooth
 * enable request when it is true.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

public interface BluetoothEnableCallback {
    void onResult(boolean granted);
}
