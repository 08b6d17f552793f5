/*
 * Starts the beacon scanning service when the screen turns on or when the Bluetooth adapter
 * reports one of two states. The action is chosen by a hash-code switch and confirmed with
 * equals(), and other actions and other adapter states are ignored. A failing startService is
 * logged and not thrown.
 */
package app.beacon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import com.vallera.branovan.android.client.whitelabel.lib.bt.BeaconScanningService;

import logging.LogHolder;

public final class BluetoothStateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Both must be non-null; a null throws before any work is done.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();
        if (action != null) {
            int hashCode = action.hashCode();
            // The hash values only pick a branch; the equals() calls decide, so a different action
            // that shares a hash is still ignored.
            if (hashCode != -1530327060) {
                if (hashCode == -1454123155 && action.equals("android.intent.action.SCREEN_ON")) {
                    try {
                        char[] hexDigits = BeaconScanningService.HEX_DIGITS;
                        // startService can throw, for example an IllegalStateException when the
                        // app may not start services from the background on newer Android; the
                        // broadcast then only logs.
                        context.startService(new Intent(context, (Class<?>) BeaconScanningService.class));
                        return;
                    } catch (Exception e) {
                        LogHolder.logger.warn(e, "Caught an exception when trying to start beacon scanning service");
                        return;
                    }
                }
                return;
            }
            if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                // Integer.MIN_VALUE marks a missing extra and matches neither restart state.
                int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                LogHolder.logger.debug("Bluetooth state: %s", Integer.valueOf(state));
                // 12 = STATE_ON, 10 = STATE_OFF
                Integer[] restartStates = {12, 10};
                if (ArraysKt.contains(restartStates, Integer.valueOf(state))) {
                    try {
                        char[] hexDigits = BeaconScanningService.HEX_DIGITS;
                        context.startService(new Intent(context, (Class<?>) BeaconScanningService.class));
                    } catch (Exception e) {
                        LogHolder.logger.warn(e, "Caught an exception when trying to start beacon scanning service");
                    }
                }
            }
        }
    }
}
