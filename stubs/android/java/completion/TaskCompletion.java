// Stand-in for Play Core's internal task-completion source (not exposed): task is the task it
// completes. MultiTypeHolder's in-app review kind hands it to the review service client.
package completion;

import androidx.emoji2.text.s_2;

public class TaskCompletion {
    public final s_2 task = new s_2();
    // DispatchRunnable case 3 (Firebase's DelegatingScheduledFuture completer, merged under this
    // name): the future (an executors.PendingTask) the callable's result completes.
    public Object future;
}
