// Stand-in for Play services' internal IStatusCallback stub (not exposed): a binder that completes the
// task source with the status the service reports.
package location;

import android.os.Binder;

import com.google.android.gms.tasks.TaskCompletionSource;

public class StatusCallback extends Binder {
    public final TaskCompletionSource taskSource;

    public StatusCallback(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }
}
