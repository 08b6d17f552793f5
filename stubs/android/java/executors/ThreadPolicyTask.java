// Stand-in for Firebase's CustomThreadFactory (com.google.firebase.concurrent, package-private, so
// no package exposes it), as DispatchRunnable case 2 (its thread body) reads it: the thread
// priority and the StrictMode policy (may be null) each new thread gets.
package executors;

import android.os.StrictMode;

public final class ThreadPolicyTask {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public ThreadPolicyTask(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
