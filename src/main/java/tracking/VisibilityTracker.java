/*
 * Registers itself on the owner's lifecycle when built and keeps one flag: true from ON_START,
 * false from ON_STOP.
 */
package tracking;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import logging.LogHolder;

/**
 * Follows whether the main activity is on screen (started and not yet stopped), from its lifecycle.
 */
public final class VisibilityTracker implements LifecycleEventObserver {

    public final Activity activity;

    public boolean visible;

    public VisibilityTracker(final Activity activity, final LifecycleOwner owner) {
        // The activity is assigned first because adding the observer can deliver events at once,
        // and each event logs the activity's class name.
        this.activity = activity;
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull final LifecycleOwner source, @NonNull final Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            visible = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            visible = false;
        }
        // Other events, such as ON_RESUME, keep the flag and are still logged.
        LogHolder.logger.verbose("%s visible: %s", activity.getClass().getSimpleName(), visible);
    }
}
