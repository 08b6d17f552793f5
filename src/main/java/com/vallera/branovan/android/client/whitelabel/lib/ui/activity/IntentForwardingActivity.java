/*
 * Trampoline activity. Whether it is created or handed a new intent, it retargets that intent to
 * WhiteLabelMainActivity, starts it in a new task with the back stack cleared, and finishes
 * itself. It never shows a UI of its own.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class IntentForwardingActivity extends AppCompatActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		//forward the intent to the main activity in a new task with a cleared back stack
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// Retargets the received intent itself, so its action, data and extras reach the main
			// activity.
			intent.setClass(this, WhiteLabelMainActivity.class);
			startActivity(intent);
		}
		// Finishes even when there is no intent, so this activity never stays on screen.
		finish();
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.setClass(this, WhiteLabelMainActivity.class);
			startActivity(intent);
		}
		finish();
	}
}
