/*
 * A touch monitor factory that keeps the event dispatcher and clock it was built with. NAME is set
 * in a static block that first reads the telemetry flag.
 */
package app.evtazo;

import gesture.EventDispatcher;

import monitor.TouchMonitorFactory;

import telemetry.MonotonicClock;
import telemetry.TelemetryConfig;

public final class EvtaZoFactory implements TouchMonitorFactory {
    public static final String NAME;

    public final EventDispatcher dispatcher;
    public final MonotonicClock timer;

    static {
        boolean enabled = TelemetryConfig.enabled;
        NAME = "dtxEvtaZoFactory";
    }

    public EvtaZoFactory(EventDispatcher eventDispatcher, MonotonicClock clock) {
        this.dispatcher = eventDispatcher;
        this.timer = clock;
    }
}
