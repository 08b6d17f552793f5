// Stand-in for a Play services task continuation as the shrinker typed it (then(task) without a throws
// clause); MultiTypeHolder implements it (FCM Rpc reply kind 12, callable kind).
package playcore;

import com.google.android.gms.tasks.Task;

public interface StateListener {
    Object then(Task task);
}
