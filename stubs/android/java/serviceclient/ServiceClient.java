// Stand-in for Play Core's internal service client (not exposed): execute(request, completion) runs the
// request (there is no Play Store service on this host to bind).
package serviceclient;

import completion.TaskCompletion;

public class ServiceClient {
    public void execute(Runnable request, TaskCompletion completion) {
        request.run();
    }
}
