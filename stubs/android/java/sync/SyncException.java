// Stand-in for the failure an Airship synchronizer reports (not served here); ActionRunnable (kind 4)
// catches it and retries one second later.
package sync;

public class SyncException extends Exception {
    public SyncException(String message) {
        super(message);
    }
}
