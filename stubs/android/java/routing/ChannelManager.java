// Stand-in for an Airship component that keeps remote data in a database and schedules channel
// jobs (not served here), with the members its callers use (routing/RouteHandle, app/tags/
// TagUpdateTask, DispatchHandler, TaskRunnable): database (an app.core.DataManager), handlerThread,
// receiver (receive(set)), shouldUpdate(), scheduleJob(priority). On this host there is nothing to
// fetch: shouldUpdate() is false and scheduleJob only counts.
package routing;

import android.os.HandlerThread;

import app.core.DataManager;
import app.util.Preferences;
import core.TaskOwner;

import java.util.Set;

public class ChannelManager extends TaskOwner {
    public final DataManager database;
    public final HandlerThread handlerThread;
    public final Receiver receiver = new Receiver();
    public int scheduledJobs;

    public ChannelManager(Preferences dataStore, DataManager database) {
        super(dataStore, "ChannelManager.enabled");
        this.database = database;
        this.handlerThread = new HandlerThread("ChannelManager");
    }

    public boolean shouldUpdate() {
        return false;
    }

    public void scheduleJob(int priority) {
        scheduledJobs++;
    }

    /** Takes the sets of payload types handed to it; keeps the last one. */
    public static final class Receiver {
        public Set last;

        public void receive(Set set) {
            last = set;
        }
    }
}
