/*
 * Turns a delegate looked up for a permission type into a pending future, and, as a callback,
 * tells the manager's listeners about granted types. Mode 0 starts a status check and any other
 * mode starts a request. Each registers the future in the manager's pending map under that map's
 * lock, then posts a PermissionRequestTask to the manager's handler, which completes the future
 * later. A null delegate gets an already completed NOT_DETERMINED future.
 */
package permission;

import java.util.concurrent.CopyOnWriteArrayList;

import androidx.core.util.Consumer;
import app.delegate.PermissionDelegate;
import app.function.Mapper;
import logging.AirshipLog;
import app.util.Callback;
import app.util.ResultFuture;

public final class PermissionStatusMapper implements Mapper, Callback {

    /**
     * 0 selects the status check in apply; any other value selects a request.
     */
    public final int id;
    public final PermissionManager owner;
    public final PermissionType permissionType;

    public PermissionStatusMapper(PermissionManager permissionManager, PermissionType permissionType, int i) {
        this.id = i;
        this.owner = permissionManager;
        this.permissionType = permissionType;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.id) {
            case 0:
                PermissionManager permissionManager = this.owner;
                PermissionType permissionType = this.permissionType;
                PermissionDelegate permissionDelegate = (PermissionDelegate) obj;
                permissionManager.getClass();
                ResultFuture resultFuture = new ResultFuture();
                // With no delegate there is nothing to check through, so the future is returned
                // already completed and no task is posted.
                if (permissionDelegate == null) {
                    AirshipLog.debug("No delegate for permission %s", permissionType);
                    resultFuture.complete(PermissionStatus.NOT_DETERMINED);
                    return resultFuture;
                }
                synchronized (permissionManager.pendingChecks) {
                    // Registered before the task is posted, so the entry already exists when the
                    // result handler removes it.
                    permissionManager.pendingChecks.put(permissionDelegate, resultFuture);
                }
                permissionManager.handler.post(new PermissionRequestTask(0, resultFuture, permissionType, permissionManager, permissionDelegate));
                return resultFuture;
            default:
                return requestPermission(obj);
        }
    }

    @Override
    public final void onResult(Object obj) {
        PermissionRequestResult permissionRequestResult = (PermissionRequestResult) obj;
        PermissionManager permissionManager = this.owner;
        permissionManager.getClass();
        // Only a non-null GRANTED result reaches the listeners. Denied and not-determined results
        // are dropped.
        if (permissionRequestResult == null || permissionRequestResult.permissionStatus != PermissionStatus.GRANTED) {
            return;
        }
        // Iterating a CopyOnWriteArrayList works on a snapshot, so listeners added or removed
        // during the loop do not disturb it.
        for (Consumer listener : (CopyOnWriteArrayList<Consumer>) permissionManager.listeners) {
            listener.accept(this.permissionType);
        }
    }

    private ResultFuture requestPermission(Object obj) {
        PermissionManager permissionManager = this.owner;
        PermissionType permissionType = this.permissionType;
        PermissionDelegate permissionDelegate = (PermissionDelegate) obj;
        permissionManager.getClass();
        ResultFuture resultFuture = new ResultFuture();
        if (permissionDelegate == null) {
            AirshipLog.debug("No delegate for permission %s", permissionType);
            // A request without a delegate resolves as NOT_DETERMINED, not as silently denied.
            resultFuture.complete(new PermissionRequestResult(PermissionStatus.NOT_DETERMINED, false));
            return resultFuture;
        }
        synchronized (permissionManager.pendingRequests) {
            permissionManager.pendingRequests.put(permissionDelegate, resultFuture);
        }
        permissionManager.handler.post(new PermissionRequestTask(1, resultFuture, permissionType, permissionManager, permissionDelegate));
        return resultFuture;
    }
}
