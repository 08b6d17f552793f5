// Stand-in for Airship's PermissionManager (not served here), with the members the project's
// permission copy (permission/) uses: context, handler, pendingChecks, pendingRequests, listeners,
// getPermissionTypes(), request(type, callback) (a status check: the callback gets a
// PermissionStatus), prompt(type, fallback, callback) (the callback gets a PermissionRequestResult),
// notifyStatus(type, status). Delegates are registered with setPermissionDelegate. The checks and
// prompts run through the copy's own PermissionStatusMapper (kind 0 = check, 1 = request), so this
// file belongs in the build together with permission/.
package permission;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;

import app.delegate.PermissionDelegate;
import app.util.ResultFuture;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PermissionManager {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Map pendingChecks = new HashMap();
    public final Map pendingRequests = new HashMap();
    /** Consumers told the PermissionType of each granted request. */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    private final Map<PermissionType, PermissionDelegate> delegates = new ConcurrentHashMap<>();
    private final Map<PermissionType, PermissionStatus> lastStatus = new ConcurrentHashMap<>();

    public PermissionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setPermissionDelegate(PermissionType type, PermissionDelegate delegate) {
        delegates.put(type, delegate);
    }

    public Set getPermissionTypes() {
        return delegates.keySet();
    }

    /** Checks the status of type; the callback receives a PermissionStatus. */
    public void request(PermissionType type, final Consumer callback) {
        ResultFuture future = (ResultFuture) new PermissionStatusMapper(this, type, 0).apply(delegates.get(type));
        future.addResultCallback(callback::accept);
    }

    /** Asks for type; the callback receives a PermissionRequestResult. */
    public void prompt(PermissionType type, boolean fallbackToSettings, final Consumer callback) {
        PermissionStatusMapper mapper = new PermissionStatusMapper(this, type, 1);
        ResultFuture future = (ResultFuture) mapper.apply(delegates.get(type));
        future.addResultCallback(mapper);
        future.addResultCallback(callback::accept);
    }

    public void notifyStatus(PermissionType type, PermissionStatus status) {
        if (status != null) {
            lastStatus.put(type, status);
        }
    }

    /** The last status seen for type, or null. */
    public PermissionStatus getLastStatus(PermissionType type) {
        return lastStatus.get(type);
    }
}
