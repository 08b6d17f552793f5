// Stand-in for Firebase's DelegatingScheduledFuture (com.google.firebase.concurrent,
// package-private, so no package exposes it), as DispatchRunnable case 3 completes it: a future
// set once with a value or an error.
package executors;

import futures.TaskCompletionSource;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public final class PendingTask implements TaskCompletionSource {
    private final CountDownLatch done = new CountDownLatch(1);
    private Object value;
    private Throwable error;

    @Override
    public synchronized void set(Object value) {
        if (done.getCount() > 0) {
            this.value = value;
            done.countDown();
        }
    }

    @Override
    public synchronized void setException(Throwable error) {
        if (done.getCount() > 0) {
            this.error = error;
            done.countDown();
        }
    }

    public Object get() throws InterruptedException, ExecutionException {
        done.await();
        if (error != null) {
            throw new ExecutionException(error);
        }
        return value;
    }
}
