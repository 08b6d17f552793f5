/*
 * Kotlin Function1 that receives the Boolean outcome of a permission step and runs the follow-up
 * chosen by caseIndex: a Bluetooth reminder snackbar, a background-location rationale, a
 * notification permission request, or a Bluetooth scan permission request. All state is read from
 * the builder passed in, and apart from case 0 each branch hands a Boolean to a completion
 * function taken from the builder, either at once or by passing it to a dialog handler or
 * permission callback. caseIndex 0, 1 and 2 select their own cases and any other value the last
 * one.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.c_2;

import kotlin.jvm.functions.Function1;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.bt.BeaconScanningService;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.ActivityHost;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import androidx.core.app.ActivityCompat;
import app.dispatch.PayloadDispatcher;
import app.flow.DialogKind;
import app.flow.MainView;
import kotlin.jvm.internal.Lambda;
import location.LocationClient;
import permission.PermissionResultCallback;
import kotlin.Unit;
import java.util.Arrays;
import v4.DialogChoiceHandler;
import work.LocationRequestTask;

/**
 * Continues the permission flow after a request step; {@link #caseIndex} selects which step.
 */
public final class PermissionRequestLambda extends Lambda implements Function1 {
   public final int caseIndex;
   public final c_2 builder;

   public PermissionRequestLambda(final c_2 builder, final int caseIndex) {
      // Arity 1 matches Function1; invoke is the entry point and delegates to run.
      super(1);
      this.caseIndex = caseIndex;
      this.builder = builder;
   }

   public final void run(final boolean allGranted) {
      DialogKind dialogKind = DialogKind.BACKGROUND_LOCATION_RATIONALE;
      c_2 builder = this.builder;
      switch (this.caseIndex) {
         case 0:
            // Location step: remind the user when Bluetooth is switched off
            if (!allGranted && !builder.b()) {
               // The instanceof test leaves btManager null when the service is missing, so the
               // reminder is skipped rather than failing.
               Object systemService = ((WhiteLabelApplication) builder.a).getSystemService("bluetooth");
               BluetoothManager btManager = null;
               if (systemService instanceof BluetoothManager) {
                  btManager = (BluetoothManager) systemService;
               }

               if (btManager != null) {
                  BluetoothAdapter btAdapter = btManager.getAdapter();
                  // Only a present but disabled adapter triggers the snackbar, whose action is
                  // handled by a SettingsOrPermissionClickListener built with mode 1.
                  if (btAdapter != null && !btAdapter.isEnabled()) {
                     String message = CommonUtils.getLocalizedString((WhiteLabelApplication) builder.a, R.string.EE_BLUETOOTH_SETTINGS_DENIED_REMINDER_MESSAGE);
                     String action = CommonUtils.getLocalizedString((WhiteLabelApplication) builder.a, R.string.EE_LOCATION_SETTINGS_REMINDER_ACTION);
                     WhiteLabelViewUtils.showSnack(message, ((WhiteLabelMainActivity) (ActivityHost) builder.b).getCurrentFragmentView(), 0, action, new SettingsOrPermissionClickListener(builder, 1));
                  }
               }
            }
            return;
         case 1: {
            // Background location step
            if (allGranted) {
               BeaconScanningService beaconService = ((WhiteLabelApplication) builder.a).beaconService;
               if (beaconService != null) {
                  Handler handler = beaconService.handler;
                  // Removing pending messages with code 1 before sending a new one keeps at most
                  // one such message queued, even when grants arrive repeatedly.
                  handler.removeMessages(1);
                  handler.sendMessage(Message.obtain(handler, 1));
               }
            }

            Function1 completion = (Function1) builder.g;
            int sdkInt = AppVersionUtils.sdkVersion;
            // All four conditions must hold: Android 11 or newer, the background_location resource
            // flag set, a configured locationRadius above 0 (a missing value counts as 0), and
            // background location not yet granted.
            if (sdkInt >= 30
                  && ((WhiteLabelApplication) builder.a).getResources().getBoolean(R.bool.background_location)
                  && ((WhiteLabelApplication) builder.a).dataStore.getConfigurationOrDefault().configuration.getInt("locationRadius", 0) > 0
                  && !((WhiteLabelApplication) builder.a).permissions.hasBackgroundLocationPermission()) {
               WhiteLabelMainActivity activity = (WhiteLabelMainActivity) (ActivityHost) builder.b;
               if (sdkInt >= 29 && ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                  AppPreferences prefs = ((WhiteLabelApplication) builder.a).prefs;
                  String shownKey = AppPreferences.backgroundLocationRationaleShown;
                  // The rationale dialog is only shown once
                  if (!prefs.preferences.getBoolean(shownKey, false)) {
                     WhiteLabelApplication application = (WhiteLabelApplication) builder.a;
                     String title = CommonUtils.getLocalizedString(application, R.string.EE_BACKGROUND_LOCATION_SETTINGS_DENIED_REMINDER_TITLE);
                     // The system's label for the background option fills the message's format
                     // argument; below Android 11 it would be empty.
                     String optionLabel = sdkInt >= 30
                           ? ((WhiteLabelApplication) builder.a).getPackageManager().getBackgroundPermissionOptionLabel().toString()
                           : "";
                     String messageFormat = PayloadDispatcher.getThemeHolder(application).getOverriddenText(R.string.EE_BACKGROUND_LOCATION_SETTINGS_DENIED_REMINDER_MESSAGE);
                     String message = String.format(messageFormat, Arrays.copyOf(new Object[]{optionLabel}, 1));
                     String action = PayloadDispatcher.getThemeHolder(application).getOverriddenText(R.string.EE_BACKGROUND_LOCATION_SETTINGS_REMINDER_ACTION);
                     ((MainView) builder.c).showSingleChoiceDialog(new PermissionPromptHandler(builder), title, message, action, true, true, dialogKind);
                     ((WhiteLabelApplication) builder.a).prefs.preferences.edit().putBoolean(shownKey, true).apply();
                     // The completion receives TRUE as soon as the dialog is shown, without
                     // waiting for the user's choice; every other path in this case gives FALSE.
                     completion.invoke(Boolean.TRUE);
                     return;
                  }
               }
            }

            completion.invoke(Boolean.FALSE);
            return;
         }
         case 2: {
            // Notification permission step
            if (allGranted) {
               LocationClient locationClient = ((WhiteLabelApplication) builder.a).locationTracker;
               // A granted result first queues a location request on the location client before
               // the notification check.
               locationClient.enqueue(new LocationRequestTask(locationClient, 4));
            }

            Function1 completion = (Function1) builder.e;
            // Below Android 13, or once the permission is granted, nothing is requested and the
            // completion receives TRUE.
            if (!((WhiteLabelApplication) builder.a).permissions.isPermissionGranted("android.permission.POST_NOTIFICATIONS")
                  && AppVersionUtils.sdkVersion >= 33) {
               WhiteLabelMainActivity activity = (WhiteLabelMainActivity) (ActivityHost) builder.b;
               // When the system says a rationale should be shown, no request is made and the
               // completion receives FALSE; otherwise the permission is requested and the
               // completion is passed to the result callback.
               if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")) {
                  completion.invoke(Boolean.FALSE);
               } else {
                  ActivityHost host = (ActivityHost) builder.b;
                  PermissionResultCallback callback = new PermissionResultCallback(completion, 2);
                  PermissionHelper.requestPermissions(((WhiteLabelMainActivity) host).getActivityResultRegistry(), callback, "android.permission.POST_NOTIFICATIONS");
               }
            } else {
               completion.invoke(Boolean.TRUE);
            }
            return;
         }
         default: {
            // Bluetooth scan permission step
            ((WhiteLabelApplication) builder.a).initPushNotifications();
            Function1 completion = (Function1) builder.f;
            String beaconUuid = ((WhiteLabelApplication) builder.a).dataStore.getConfigurationOrDefault().configuration.getString("beaconUuid", null);
            // With no configured beacon UUID the scan permission is never requested and the step
            // ends with FALSE.
            if (beaconUuid == null || beaconUuid.length() == 0) {
               completion.invoke(Boolean.FALSE);
            } else {
               int sdkInt = AppVersionUtils.sdkVersion;
               // Android 11 and older report TRUE here without a request, as does a device where
               // BLUETOOTH_SCAN is already granted.
               if (sdkInt < 31 || ((WhiteLabelApplication) builder.a).permissions.isPermissionGranted("android.permission.BLUETOOTH_SCAN")) {
                  completion.invoke(Boolean.TRUE);
               } else {
                  WhiteLabelMainActivity activity = (WhiteLabelMainActivity) (ActivityHost) builder.b;
                  // With a rationale due, the completion goes to the dialog's handler instead of
                  // being invoked here; without one the permission is requested directly.
                  if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.BLUETOOTH_SCAN")) {
                     WhiteLabelApplication application = (WhiteLabelApplication) builder.a;
                     String title = CommonUtils.getLocalizedString(application, R.string.EE_BLUETOOTH_SCAN_PERMISSIONS_TITLE);
                     String optionLabel = sdkInt >= 30
                           ? ((WhiteLabelApplication) builder.a).getPackageManager().getBackgroundPermissionOptionLabel().toString()
                           : "";
                     String messageFormat = PayloadDispatcher.getThemeHolder(application).getOverriddenText(R.string.EE_BLUETOOTH_SCAN_PERMISSIONS_RATIONALE);
                     String message = String.format(messageFormat, Arrays.copyOf(new Object[]{optionLabel}, 1));
                     String action = PayloadDispatcher.getThemeHolder(application).getOverriddenText(R.string.EE_BLUETOOTH_SCAN_PERMISSIONS_ACTION);
                     ((MainView) builder.c).showSingleChoiceDialog(new DialogChoiceHandler(14, builder, completion), title, message, action, true, true, dialogKind);
                  } else {
                     ActivityHost host = (ActivityHost) builder.b;
                     PermissionResultCallback callback = new PermissionResultCallback(completion, 3);
                     PermissionHelper.requestPermissions(((WhiteLabelMainActivity) host).getActivityResultRegistry(), callback, "android.permission.BLUETOOTH_SCAN");
                  }
               }
            }
            return;
         }
      }
   }

   @Override
   public final Object invoke(final Object result) {
      Unit done = Unit.INSTANCE;
      switch (this.caseIndex) {
         case 0:
            run((Boolean) result);
            return done;
         case 1:
            run((Boolean) result);
            return done;
         case 2:
            run((Boolean) result);
            return done;
         default:
            run((Boolean) result);
            return done;
      }
   }
}
