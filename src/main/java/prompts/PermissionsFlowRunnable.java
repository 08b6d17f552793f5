package prompts;

import android.os.HandlerThread;

import app.tasks.DispatchRunnable;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;

import controller.MainFragmentController;

/**
 * Permission flow of the main activity's onResume, posted to its own HandlerThread: it hands the
 * start-up permission chain (DispatchRunnable case 13: location, then notifications, Bluetooth scan,
 * background location and the reminders, android.support.v4.media.c_2) to the main thread, which
 * quits the thread when the chain has been started.
 */
public final class PermissionsFlowRunnable implements Runnable {

    public final WhiteLabelMainActivity activity;

    public final HandlerThread thread;

    public PermissionsFlowRunnable(final WhiteLabelMainActivity activity, final HandlerThread thread) {
        this.activity = activity;
        this.thread = thread;
    }

    @Override
    public void run() {
        WhiteLabelViewUtils.runOnMainThread(new DispatchRunnable(13, new MainFragmentController(thread), activity));
    }
}
