/*
 * Holds a touch monitor's collaborators: an event dispatcher, a factory that scales pointer
 * positions, and a clock. It also holds a mutable pending event and a state field that starts at
 * 1.
 */
package app.evtazo;

import gesture.EventDispatcher;
import gesture.PushType;

import monitor.TouchMonitor;

import telemetry.MonotonicClock;
import telemetry.TelemetryConfig;

public final class EvtaZo implements TouchMonitor {
    public static final String NAME;
    public final EventDispatcher dispatcher;
    public PushType pendingEvent;
    public final PointerEventFactory scaler;
    public final MonotonicClock timer;
    public int state = 1;

    static {
        boolean enabled = TelemetryConfig.enabled;
        NAME = "dtxEvtaZo";
    }

    public EvtaZo(EventDispatcher eventDispatcher, PointerEventFactory pointerEventFactory, MonotonicClock clock) {
        this.dispatcher = eventDispatcher;
        this.scaler = pointerEventFactory;
        this.timer = clock;
    }
}
