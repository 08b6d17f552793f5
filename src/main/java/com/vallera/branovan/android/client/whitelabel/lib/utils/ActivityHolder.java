package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;
import providers.ActivityProvider;

/**
 * Holds a strong reference, so the activity stays alive as long as this holder does.
 */
public final class ActivityHolder implements ActivityProvider {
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
}
