// Stand-in for Play Core's internal review request runnable (not exposed). No Play Store on this host:
// running it fails the task with RequestError(-1).
package playcore;

import completion.TaskCompletion;
import review.ReviewService;

public class RequestRunnable implements Runnable {
    public final ReviewService service;
    public final TaskCompletion completion;
    public final int kind;

    public RequestRunnable(ReviewService service, TaskCompletion completion, TaskCompletion source, int kind) {
        this.service = service;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public void run() {
        completion.task.l(new RequestError(-1, kind));
    }
}
