package app.geofence;

import android.location.Location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Completion callback for a fence removal task. It hands task.isSuccessful() to the owner as the success
 * flag, together with the fences removed (all remembered ones for a removal by pending intent), the captured
 * sites and location.
 */
public final class GeofenceResultCallback implements OnCompleteListener {

    public final int kind;

    public final GeofenceManager owner;
    public final Location location;
    public final Collection sites;
    public final List fences;

    public GeofenceResultCallback(GeofenceManager owner, ArrayList fences, HashSet sites, Location location, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.fences = fences;
        this.sites = sites;
        this.location = location;
    }

    @Override
    public final void onComplete(Task task) {
        int k = this.kind;
        Location loc = this.location;
        Collection col = this.sites;
        List lst = this.fences;
        GeofenceManager own = this.owner;
        // Kind 0 is a removal by pending intent: it removes every fence registered with that intent, so none stays
        // remembered, not even one whose earlier add completed while the removal was pending. Kind 1 removes the ids.
        switch (k) {
            case 0: {
                own.getClass();
                own.onFencesRemoved(task.isSuccessful(), new ArrayList<>(own.trackedFences), col, loc);
                return;
            }
            default: {
                own.getClass();
                own.onFencesRemoved(task.isSuccessful(), lst, col, loc);
                return;
            }
        }
    }
}
