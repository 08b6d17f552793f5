package app.core;

import com.google.android.material.snackbar.Snackbar;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Snackbar queue state (WhiteLabelViewUtils.SCHEDULER): {@code showing} is set while a snackbar is
 * on screen (TaskRunnable kind 1 sets it, ValueHolder clears it on dismiss), and {@code executor}
 * retries a queued snackbar every 100 ms until the flag is clear. Also the loading callback of
 * ViewCodeView, told through {@link #complete()} when the code or error panel is ready.
 */
public class DialogResultHolder {

    public volatile boolean showing;

    /** One daemon thread, so a pending retry never keeps the process alive. */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "snack-scheduler");
        thread.setDaemon(true);
        return thread;
    });

    /** Short text for the logs: the snackbar's duration and its view. */
    public static String describe(Snackbar snack) {
        if (snack == null) {
            return "(null)";
        }
        return "Snackbar[duration=" + snack.getDuration() + ", view=" + snack.getView() + "]";
    }

    /**
     * Loading has finished. The holder itself keeps no loading state, so there is nothing to do
     * here; a view that needs to react sets its own subclass as its callback.
     */
    public void complete() {
    }
}
