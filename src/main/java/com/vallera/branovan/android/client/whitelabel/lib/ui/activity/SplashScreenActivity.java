/*
 * Splash activity. While resumed, it registers updateDispatcher as a listener on the application's
 * dataStore. It marks storeReady when a configuration is already present and posts a message to
 * its handler on each resume. On pause it unregisters and finishes, so it is never returned to.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;

import androidx.appcompat.app.AppCompatActivity;
import app.core.WeakRefHandler;
import app.callbacks2.UpdateDispatcher;

import java.lang.ref.WeakReference;

public class SplashScreenActivity extends AppCompatActivity {

	public static final int INITIAL_STATE = 0;
	public final UpdateDispatcher updateDispatcher = new UpdateDispatcher(this, 1);

	public WeakRefHandler handler;
	/**
	 * Set in onResume when dataStore already holds a configuration. Nothing shown here clears it.
	 */
	public volatile boolean storeReady;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new WeakRefHandler(this);
		final WhiteLabelApplication whiteLabelApplication = (WhiteLabelApplication) getApplication();
		// Records this activity in the application through a WeakReference.
		whiteLabelApplication.previousActivityRef = new WeakReference<>(this);
		// The layout is set only on SDK levels above R. Earlier levels get no content view from
		// this method.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.R) {
			setContentView(R.layout.act_splash);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		((WhiteLabelApplication) getApplication()).dataStore.addListener(
				updateDispatcher);
		if (((WhiteLabelApplication) getApplication()).dataStore
				.hasConfiguration()) {
			storeReady = true;
		}
		// Message.obtain() gives a message whose what is 0.
		handler.sendMessage(Message.obtain());
	}

	@Override
	public final void onPause() {

		super.onPause();
		((WhiteLabelApplication) getApplication()).dataStore.removeListener(
				updateDispatcher);
		// Finishing here means the splash is not kept on the back stack once anything covers it.
		finish();
	}
}
