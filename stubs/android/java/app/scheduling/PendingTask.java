// Stand-in for an Airship scheduled task (not served here), as app/callbacks2/Task (kind 7) uses it:
// clears scheduled and hands task to scheduler.schedule.
package app.scheduling;

public final class PendingTask {
    public boolean scheduled;
    public final Scheduler scheduler;
    public final Runnable task;

    public PendingTask(Scheduler scheduler, Runnable task) {
        this.scheduler = scheduler;
        this.task = task;
    }

    /** Where the task is (re)scheduled. */
    public interface Scheduler {
        void schedule(Runnable task);
    }
}
