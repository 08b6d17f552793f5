// Stand-in for the Airship object the permission copy's ResultCallback (default kind) reads when it
// decides whether to prompt for notifications (not served here): preferences, pushProvider
// (isSupported(platform)), isPushEnabled(), pushManager, hasNotificationPermission and
// permissionManager.
package app.delegate;

import app.util.Preferences;
import permission.PermissionManager;

public final class NotificationsDelegate {
    public final Preferences preferences;
    public final Provider pushProvider;
    public final Object pushManager;
    public final PermissionManager permissionManager;
    public boolean hasNotificationPermission;
    public boolean pushEnabled = true;

    public NotificationsDelegate(Preferences preferences, Object pushManager, PermissionManager permissionManager) {
        this.preferences = preferences;
        this.pushProvider = new Provider();
        this.pushManager = pushManager;
        this.permissionManager = permissionManager;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    /** The push transport; on this host every platform number counts as supported. */
    public static final class Provider {
        public boolean isSupported(int platform) {
            return true;
        }
    }
}
