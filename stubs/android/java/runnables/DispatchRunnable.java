// Stand-in for AndroidX core's CallbackWithHandler failure runnable under the project's name for it
// (package-private; not app.tasks.DispatchRunnable): reports the failure reason to the listener.
package runnables;

import callbacks.SearchListener;

public class DispatchRunnable implements Runnable {
    public final Object owner;
    public final SearchListener listener;
    public final int reason;
    public final int kind;

    public DispatchRunnable(Object owner, SearchListener listener, int reason, int kind, int unused) {
        this.owner = owner;
        this.listener = listener;
        this.reason = reason;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onTypefaceRequestFailed(reason);
    }
}
