/*
 * On every activity resume, re-checks each permission type the manager knows about and passes each
 * result back into the manager's status notification.
 */
package permission;

import android.app.Activity;

import app.lifecycle.ActivityLifecycleListener;

import java.util.Set;

public final class ActivityResumeListener extends ActivityLifecycleListener {

    public final PermissionManager owner;

    public ActivityResumeListener(PermissionManager permissionManager) {
        super();
        this.owner = permissionManager;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        PermissionManager permissionManager = this.owner;
        for (PermissionType permissionType : (Set<PermissionType>) permissionManager.getPermissionTypes()) {
            // ResultCallback mode 0 forwards the status it receives to notifyStatus for this
            // permission type.
            permissionManager.request(permissionType, new ResultCallback(0, permissionManager, permissionType));
        }
    }
}
