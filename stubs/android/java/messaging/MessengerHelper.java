// Stand-in for Firebase Cloud Messaging's internal Rpc request step (not exposed): sendRequest(bundle)
// gives the reply task. There is no FCM service on this host, so the task fails.
package messaging;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class MessengerHelper {
    public Task sendRequest(Bundle request) {
        return Tasks.forException(new IOException("MISSING_INSTANCEID_SERVICE"));
    }
}
