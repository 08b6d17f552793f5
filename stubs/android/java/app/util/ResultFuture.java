// Stand-in for Airship's pending result (not served here), as the permission copy uses it:
// complete(result) sets the result once; addResultCallback(callback) runs the callback with the
// result (at once when already complete, else on completion, on the completing thread);
// get() returns the result or null.
package app.util;

import java.util.ArrayList;
import java.util.List;

public final class ResultFuture {
    private final List<Callback> callbacks = new ArrayList<>();
    private boolean done;
    private Object result;

    public boolean complete(Object value) {
        List<Callback> toRun;
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            result = value;
            toRun = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (Callback callback : toRun) {
            callback.onResult(value);
        }
        return true;
    }

    public ResultFuture addResultCallback(Callback callback) {
        Object value;
        synchronized (this) {
            if (!done) {
                callbacks.add(callback);
                return this;
            }
            value = result;
        }
        callback.onResult(value);
        return this;
    }

    public synchronized boolean isDone() {
        return done;
    }

    public synchronized Object get() {
        return result;
    }
}
