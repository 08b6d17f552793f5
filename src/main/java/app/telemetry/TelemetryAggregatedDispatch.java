/*
 * Casts the data to a Map and forwards it to an aggregated observer; any non-Map value throws
 * ClassCastException.
 */
package app.telemetry;

import com.microsoft.identity.common.java.telemetry.observers.ITelemetryAggregatedObserver;

import java.util.Map;

public abstract class TelemetryAggregatedDispatch {

    @SuppressWarnings("unchecked")
    public static void notifyAggregated(ITelemetryAggregatedObserver observer, Object data) {
        Map arg = (Map) data;
        observer.onReceived(arg);
    }
}
