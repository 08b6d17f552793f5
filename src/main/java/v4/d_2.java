package v4;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Collection;

import app.geofence.GeofenceManager;
import logging.LogHolder;

/**
 * The app's task-completion callback under the shrinker's short name. Kind 11
 * (GeofenceManager.onFencesRemoved, after adding geofences): once the add succeeded, the new fences
 * join the manager's tracked fences, so the next setup pass neither removes nor re-adds them; a
 * failed add tracks nothing, so the next pass tries them again.
 */
public final class d_2 implements OnCompleteListener {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public d_2(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            case 11: {
                GeofenceManager manager = (GeofenceManager) owner;
                Collection newFences = (Collection) argument;
                if (task.isSuccessful()) {
                    manager.trackedFences.addAll(newFences);
                    LogHolder.logger.debug("Geofences added, now tracking %s fences", manager.trackedFences.size());
                } else {
                    LogHolder.logger.warn(task.getException(), "Adding geofences failed");
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown d_2 kind " + kind);
        }
    }
}
