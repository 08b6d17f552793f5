/*
 * Consumer that finishes permission work in one of three modes chosen by id. Mode 0 completes a
 * status check and mode 1 completes a request. Each logs, notifies the manager of the status,
 * completes the future, then removes the delegate from the matching pending map under that map's
 * lock. Mode 2 comes only from the four-argument constructor: it takes a status and starts a
 * prompt on the manager with a PromptResultHandler.
 */
package permission;

import android.os.ResultReceiver;

import androidx.core.util.Consumer;
import app.delegate.PermissionDelegate;
import app.prompt.PromptResultHandler;
import logging.AirshipLog;
import app.util.ResultFuture;

import com.urbanairship.actions.PromptPermissionAction;

public final class PermissionResultHandler implements Consumer {
    public final int id;
    public final PermissionManager owner;
    /**
     * These Object fields hold different types depending on the mode. Modes 0 and 1 store a
     * PermissionType, a future and a delegate. Mode 2 stores the prompt action, the prompt request
     * and a ResultReceiver.
     */
    public final Object permissionType;
    public final Object future;
    public final Object delegate;

    public PermissionResultHandler(PromptPermissionAction promptPermissionAction, PermissionManager permissionManager, com.bumptech.glide.manager.a_2 promptRequest, ResultReceiver resultReceiver) {
        this.id = 2;
        this.permissionType = promptPermissionAction;
        this.owner = permissionManager;
        this.future = promptRequest;
        this.delegate = resultReceiver;
    }

    private void onRequestResult(Object result) {
        PermissionManager manager = this.owner;
        PermissionType type = (PermissionType) this.permissionType;
        ResultFuture future = (ResultFuture) this.future;
        PermissionDelegate delegate = (PermissionDelegate) this.delegate;
        PermissionRequestResult requestResult = (PermissionRequestResult) result;
        manager.getClass();
        AirshipLog.debug("Permission %s request result: %s", type, requestResult);
        // The manager is notified and the future completed before the pending entry is removed.
        // The removal uses the same lock that PermissionStatusMapper holds when adding the entry.
        manager.notifyStatus(type, requestResult.permissionStatus);
        future.complete(requestResult);
        synchronized (manager.pendingRequests) {
            manager.pendingRequests.remove(delegate);
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.id) {
            case 0:
                PermissionManager manager = this.owner;
                PermissionType type = (PermissionType) this.permissionType;
                ResultFuture future = (ResultFuture) this.future;
                PermissionDelegate delegate = (PermissionDelegate) this.delegate;
                PermissionStatus status = (PermissionStatus) obj;
                manager.getClass();
                AirshipLog.debug("Check permission %s status result: %s", type, status);
                manager.notifyStatus(type, status);
                future.complete(status);
                // Guarded by pendingChecks itself, matching the lock PermissionStatusMapper takes
                // when it adds the entry.
                synchronized (manager.pendingChecks) {
                    manager.pendingChecks.remove(delegate);
                }
                break;
            case 1:
                onRequestResult(obj);
                break;
            default:
                PromptPermissionAction promptPermissionAction = (PromptPermissionAction) this.permissionType;
                PermissionManager permissionManager = this.owner;
                com.bumptech.glide.manager.a_2 promptRequest = (com.bumptech.glide.manager.a_2) this.future;
                ResultReceiver resultReceiver = (ResultReceiver) this.delegate;
                PermissionStatus permissionStatus = (PermissionStatus) obj;
                promptPermissionAction.getClass();
                // Prompts through the manager using values from the prompt request. The received
                // status, the action, the request and the receiver are handed to
                // PromptResultHandler.
                permissionManager.prompt((PermissionType) promptRequest.k, promptRequest.d, new PromptResultHandler(resultReceiver, promptRequest, promptPermissionAction, permissionStatus, permissionManager));
                break;
        }
    }

    /**
     * Used for modes 0 and 1. PermissionRequestTask passes 0 for a check and 1 for a request.
     */
    public PermissionResultHandler(int i, ResultFuture resultFuture, PermissionType permissionType, PermissionManager permissionManager, PermissionDelegate permissionDelegate) {
        this.id = i;
        this.owner = permissionManager;
        this.permissionType = permissionType;
        this.future = resultFuture;
        this.delegate = permissionDelegate;
    }
}
