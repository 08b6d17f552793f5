package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.security.ProviderInstaller;

/**
 * Holds a strong reference, so the activity stays alive as long as this holder does.
 */
public final class ActivityHolder implements ProviderInstaller.ProviderInstallListener {
    /**
     * The activity instance.
     */
    public final Activity activity;

    /**
     * Create new {@link ActivityHolder}.
     * 
     * @param activity The activity.
     */
    public ActivityHolder(Activity activity) {
        // A null activity is rejected at construction rather than on later use.
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    /**
     * The security provider is up to date (ProviderInstaller, started by the main activity).
     */
    @Override
    public void onProviderInstalled() {
    }

    /**
     * A resolvable failure shows Play services' dialog with request code 262; the main activity
     * then runs the install again in onPostResume.
     */
    @Override
    public void onProviderInstallFailed(int errorCode, android.content.Intent recoveryIntent) {
        com.google.android.gms.common.GoogleApiAvailability availability = com.google.android.gms.common.GoogleApiAvailability.getInstance();
        if (availability.isUserResolvableError(errorCode)) {
            availability.showErrorDialogFragment(activity, errorCode, 262);
        }
    }
}
