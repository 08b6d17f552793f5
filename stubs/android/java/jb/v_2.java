// Stand-in for Firebase Crashlytics' report uploader under its short name (not served here):
// e(crashlyticsId, executor) sends the stored reports. With no Crashlytics server on this host it
// sends nothing and gives a completed task.
package jb;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public class v_2 {
    public Task e(String crashlyticsId, Executor executor) {
        return Tasks.forResult(null);
    }
}
