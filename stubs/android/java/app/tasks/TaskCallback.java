// Stand-in for a shrinker-merged completion-listener interface (Play review flow result; no package
// exposes it under this name). app/callbacks3/CallbackHandler implements onReviewFlowResult, which
// WhiteLabelViewUtils calls with the review flow's gms Task.
package app.tasks;

import com.google.android.gms.tasks.Task;

public interface TaskCallback {
    void onReviewFlowResult(Task result);
}
