// Stand-in for an Airship synchronizer (not served here), as ActionRunnable (kind 4) uses it:
// DEFAULT_INSTANCE, sync() (may throw SyncException) and retryTask (run again after a failure).
// With no Airship server on this host, sync() only counts its calls and never fails.
package sync;

public class Synchronizer {
    public static final Synchronizer DEFAULT_INSTANCE = new Synchronizer();

    public int syncs;
    public final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            try {
                sync();
            } catch (SyncException ignored) {
                // a later retry is the caller's business
            }
        }
    };

    public void sync() throws SyncException {
        syncs++;
    }
}
