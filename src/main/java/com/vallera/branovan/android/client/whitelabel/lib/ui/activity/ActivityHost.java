/*
 * Lists the activity operations a host must offer: starting activities for a result, orientation,
 * options-menu invalidation, focus lookup, and setting the current screen from a
 * HeroImageContract.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Interface to host activities
 */
public interface ActivityHost {

	void startActivityForResult(Intent intent, int requestCode);

	void setRequestedOrientation(int orientation);

	void supportInvalidateOptionsMenu();

	View getCurrentFocus();

	void setCurrentScreen(app.hero.HeroImageContract contract);

}
