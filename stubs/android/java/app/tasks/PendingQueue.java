// Stand-in for Firebase's LazySet (com.google.firebase.components, package-private in
// firebase-components, so no package exposes it), as DispatchRunnable case 0 (its add(provider))
// reads it: results = the resolved set (null until first get), queued = providers not yet resolved.
package app.tasks;

import java.util.Set;

public final class PendingQueue {
    public volatile Set results;
    public volatile Set queued;

    public PendingQueue(Set queued) {
        this.queued = queued;
    }
}
