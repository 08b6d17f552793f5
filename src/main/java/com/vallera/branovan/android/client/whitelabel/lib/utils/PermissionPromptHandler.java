/*
 * Click action and grant callback: execute asks PermissionHelper for background location
 * permission through the main activity's result registry, and onResult starts the system request
 * to turn Bluetooth on when granted is true.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import androidx.activity.result.contract.ActivityResultContracts;
import android.content.Intent;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import app.callbacks3.CallbackHandler;


public final class PermissionPromptHandler implements ClickAction, BluetoothEnableCallback {
	public final android.support.v4.media.c_2 owner;

	@Override
	public final void execute() {
		android.support.v4.media.c_2 owner = this.owner;
		Object activityResultRegistryProvider = owner.b;
		CallbackHandler callbackHandler = new CallbackHandler(26);
		PermissionHelper.requestPermissions(((WhiteLabelMainActivity) activityResultRegistryProvider).getActivityResultRegistry(),
				callbackHandler, "android.permission.ACCESS_BACKGROUND_LOCATION");
	}

	@Override
	public final void onResult(boolean granted) {
		android.support.v4.media.c_2 owner = this.owner;
		// A false result does nothing.
		if (granted) {
			Object activityResultRegistryProvider = owner.b;
			String uuid = "PermissionPromptHandler.requestBluetoothEnable";
			CallbackHandler callbackHandler = new CallbackHandler(27);
			WhiteLabelMainActivity whiteLabelMainActivity = (WhiteLabelMainActivity) activityResultRegistryProvider;
			// The launcher is registered directly on the registry under a fixed key and launched
			// at once; the activity result goes to the CallbackHandler.
			whiteLabelMainActivity.getActivityResultRegistry().register(uuid, new ActivityResultContracts.StartActivityForResult(), callbackHandler)
					.launch(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
		}
	}

	public PermissionPromptHandler(android.support.v4.media.c_2 owner) {
		this.owner = owner;
	}
}
