// Stand-in for a Firebase Crashlytics static helper under its short name (not served here):
// MultiHolder.then calls k_2.b(reports) for the task that finishes the pending reports; there are
// none on this host, so the task is already complete.
package jb;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class k_2 {
    private k_2() {}

    public static Task b(Object reports) {
        return Tasks.forResult(null);
    }
}
