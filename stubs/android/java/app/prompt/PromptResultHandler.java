// Stand-in for Airship's prompt-permission result step (not served here): built by the permission
// copy with the receiver, the prompt arguments, the action, the status before the prompt and the
// manager; accept(result) sends the receiver code 0 with "before" and "after" (status names).
package app.prompt;

import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.core.util.Consumer;

import com.bumptech.glide.manager.a_2;
import com.urbanairship.actions.PromptPermissionAction;

import permission.PermissionManager;
import permission.PermissionRequestResult;
import permission.PermissionStatus;

public final class PromptResultHandler implements Consumer {
    public final ResultReceiver receiver;
    public final a_2 request;
    public final PromptPermissionAction action;
    public final PermissionStatus before;
    public final PermissionManager manager;

    public PromptResultHandler(ResultReceiver receiver, a_2 request, PromptPermissionAction action, PermissionStatus before, PermissionManager manager) {
        this.receiver = receiver;
        this.request = request;
        this.action = action;
        this.before = before;
        this.manager = manager;
    }

    @Override
    public void accept(Object result) {
        if (receiver == null) {
            return;
        }
        PermissionStatus after = result instanceof PermissionRequestResult
                ? ((PermissionRequestResult) result).permissionStatus
                : (PermissionStatus) result;
        Bundle data = new Bundle();
        data.putString("before", before == null ? null : before.name());
        data.putString("after", after == null ? null : after.name());
        receiver.send(0, data);
    }
}
