// Stand-in for Firebase Cloud Messaging Rpc's internal continuation constant (not exposed): RESULT
// passes the reply task on unchanged.
package rpcsupport;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class Continuations {
    public static final Continuation<Object, Task<Object>> RESULT = task -> (Task<Object>) task;

    private Continuations() {
    }
}
