package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.media.c_2;
import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.ActivityHost;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

/**
 * Defines a click listener used to send the user to their location settings, or to request the Bluetooth connect
 * permission.
 *
 */
public final class SettingsOrPermissionClickListener implements View.OnClickListener {
    /** The click action. */
    public final int action;

    /** Holder of the application and the white label activity. */
    public final c_2 activity;

    /**
     * Actions to take when the button is clicked.
     * @param v The view clicked.
     */
    @Override
    public void onClick(final View v) {
        final int action = this.action;
        final c_2 activity = this.activity;
        // Action 0 opens location settings. Every other value requests the permission.
        switch (action) {
        case 0:
            // Show user location settings
            Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // NO_HISTORY keeps the settings screen out of the back stack once the user leaves it.
            settings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // activity.b must be a WhiteLabelMainActivity, or this cast throws ClassCastException.
            WhiteLabelMainActivity host = (WhiteLabelMainActivity) activity.b;
            host.startActivity(settings);
            return;
        default:
            // Request the Bluetooth connect permission
            final PermissionHelper permissions = ((WhiteLabelApplication) activity.a).permissions;
            final ActivityHost activityHost = (ActivityHost) activity.b;
            final PermissionPromptHandler permissionPromptCallback = new PermissionPromptHandler(activity);
            final WhiteLabelMainActivity mainActivity = (WhiteLabelMainActivity) activityHost;
            // The request goes through the activity result registry. PermissionPromptHandler
            // receives the result. BLUETOOTH_CONNECT is a runtime permission from Android 12
            // onward.
            PermissionHelper.requestPermissions(mainActivity.getActivityResultRegistry(), permissionPromptCallback, "android.permission.BLUETOOTH_CONNECT");
            return;
        }

    }

    /**
     * @param activity Holder of the application and the white label activity.
     * @param action 0 to open the location settings, any other value to request the Bluetooth connect permission.
     */
    public SettingsOrPermissionClickListener(final c_2 activity, final int action) {
        this.action = action;
        this.activity = activity;
    }
}
