/*
 * Configures an activity's support action bar and status bar while holding the activity only
 * through a weak reference, so the controller does not keep it alive; later calls skip their work
 * once the activity has been collected.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import listeners.SharedClickListener;
import logging.LogHolder;

import java.lang.ref.WeakReference;

public final class ToolbarController {

	@NonNull
	public final WeakReference<AppCompatActivity> activityRef;

	public ToolbarController(@NonNull AppCompatActivity activity) {
		activityRef = new WeakReference<>(activity);

		ActionBar ab = activity.getSupportActionBar();
		if (ab != null) {
			ab.setDisplayShowTitleEnabled(true);
		}
	}

	public void setStatusBarColor(@ColorInt int color) {
		AppCompatActivity activity = activityRef.get();
		// The color is applied only on Lollipop or later with a live activity; if either check
		// fails, the same warning is logged.
		if (AppVersionUtils.isLollipopOrLater() && activity != null) {
			activity.getWindow().setStatusBarColor(color);
		}
		else {
			LogHolder.logger.warn("Setting status bar color on platforms lower than lollipop has no effect");
		}
	}

	public void setupToolbar(@NonNull Toolbar toolbar, boolean enableToggle) {
		LogHolder.logger.debug("Setting toolbar toggle...");
		AppCompatActivity activity = activityRef.get();
		if (activity != null) {
			activity.setSupportActionBar(toolbar);

			ActionBar ab = activity.getSupportActionBar();
			if (ab != null) {
				// With the toggle the up arrow is shown and clicks on the navigation icon go to a
				// SharedClickListener built with this controller and 20; without it the up arrow
				// is hidden but the home button stays enabled.
				if (enableToggle) {
					ab.setHomeButtonEnabled(true);
					ab.setDisplayHomeAsUpEnabled(true);
					ab.setDisplayShowHomeEnabled(true);
					toolbar.setNavigationOnClickListener(new SharedClickListener(this, 20));
				}
				else {
					ab.setHomeButtonEnabled(true);
					ab.setDisplayHomeAsUpEnabled(false);
				}
			}
			else {
				LogHolder.logger.warn("Cannot configure action bar, ab is null!");
			}
		}
	}

}
