/*
 * Consumer of a permission status with two modes. Mode 0 forwards the status to the manager's
 * notifyStatus for the stored type. Any other mode settles the outcome for a notifications
 * delegate: it clears its request-permission flag and runs an optional follow-up Runnable.
 */
package permission;

import androidx.activity.m_2;

import androidx.core.util.Consumer;
import app.delegate.NotificationsDelegate;
import app.lifecycle.PushManager;

public final class ResultCallback implements Consumer {

    public final int id;
    public final Object target;
    public final Object argument;

    @Override
    public final void accept(Object obj) {
        switch (this.id) {
            case 0:
                ((PermissionManager) this.target).notifyStatus((PermissionType) this.argument, (PermissionStatus) obj);
                break;
            default:
                NotificationsDelegate notificationsDelegate = (NotificationsDelegate) this.target;
                Runnable runnable = (Runnable) this.argument;
                PermissionStatus permissionStatus = (PermissionStatus) obj;
                // Granted: the request-permission flag is cleared and the follow-up, if any, runs
                // at once.
                if (permissionStatus == PermissionStatus.GRANTED) {
                    notificationsDelegate.preferences.setBoolean("com.urbanairship.push.REQUEST_PERMISSION_KEY", false);
                    if (runnable != null) {
                        runnable.run();
                    }
                } else if (notificationsDelegate.pushProvider.isSupported(4)
                        && notificationsDelegate.isPushEnabled()
                        && ((PushManager) notificationsDelegate.pushManager).enabled
                        && notificationsDelegate.hasNotificationPermission
                        && notificationsDelegate.preferences.getBoolean("com.urbanairship.push.USER_NOTIFICATIONS_ENABLED", false)) {
                    // Not granted: the delegate prompts again only if all of these hold: the
                    // provider supports the tested capability, push is enabled on both the
                    // delegate and the push manager, the delegate's notification-permission flag
                    // is set, and user notifications are enabled. The follow-up is then handed to
                    // the prompt and the flag is cleared. In every other case the follow-up just
                    // runs.
                    notificationsDelegate.permissionManager.prompt(PermissionType.DISPLAY_NOTIFICATIONS, false, new m_2(runnable, 3));
                    notificationsDelegate.preferences.setBoolean("com.urbanairship.push.REQUEST_PERMISSION_KEY", false);
                } else if (runnable != null) {
                    runnable.run();
                }
                break;
        }
    }

    public ResultCallback(int i, Object obj, Object obj2) {
        this.id = i;
        this.target = obj;
        this.argument = obj2;
    }
}
