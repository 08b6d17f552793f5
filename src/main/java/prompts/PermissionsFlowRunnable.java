package prompts;

import android.Manifest;
import android.os.HandlerThread;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.utils.PermissionHelper;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;

import logging.LogHolder;

/**
 * Permission flow of the main activity's onResume, run on its own HandlerThread: without location
 * permission the request is launched on the main thread; with it, location updates start
 * (WhiteLabelApplication.onForeground). The thread quits afterwards.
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
        try {
            final PermissionHelper permissions = activity.application.permissions;
            if (permissions == null || permissions.hasLocationPermission() || activity.isFinishing()) {
                return;
            }
            WhiteLabelViewUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    PermissionHelper.requestPermissions(activity.getActivityResultRegistry(), granted -> {
                        LogHolder.logger.debug("location permission granted: %s", granted);
                        if (granted) {
                            activity.application.onForeground();
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                }
            });
        } finally {
            thread.quitSafely();
        }
    }
}
