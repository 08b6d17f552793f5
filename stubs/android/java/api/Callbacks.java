// Stand-in for Play services' RemoteCall as the shrinker typed it (accept(client, completion source));
// MultiTypeHolder's geofence-add kind implements it. The served RemoteCall is generic over AnyClient.
package api;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

public interface Callbacks {
    void accept(Api.Client apiClient, TaskCompletionSource taskSource);
}
