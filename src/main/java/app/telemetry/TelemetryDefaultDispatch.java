/*
 * Casts the data to a List and passes it to a default observer; a non-List value throws
 * ClassCastException.
 */
package app.telemetry;

import com.microsoft.identity.common.java.telemetry.observers.ITelemetryDefaultObserver;

import java.util.List;

public abstract class TelemetryDefaultDispatch {

    @SuppressWarnings("unchecked")
    public static void notifyDefault(ITelemetryDefaultObserver observer, Object data) {
        List arg = (List) data;
        observer.onReceived(arg);
    }
}
