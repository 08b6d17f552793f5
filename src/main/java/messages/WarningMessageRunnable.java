package messages;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import logging.LogHolder;

/**
 * Shows a warning over a view (main activity, kind 23: the QA-platform warning, long Snackbar).
 * Without a view the warning is only logged.
 */
public final class WarningMessageRunnable implements Runnable {

    public final Activity activity;

    public final String message;

    public final View view;

    public final int kind;

    public WarningMessageRunnable(final Activity activity, final String message, final View view, final int kind) {
        this.activity = activity;
        this.message = message;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (view == null || activity.isFinishing()) {
            LogHolder.logger.warn("Warning not shown: %s", message);
            return;
        }
        Snackbar.make(view, message == null ? "" : message, Snackbar.LENGTH_LONG).show();
    }
}
