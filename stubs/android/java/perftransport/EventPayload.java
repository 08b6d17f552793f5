// Stand-in for Firebase Performance's pending log event (firebase-perf TransportManager's
// PendingPerfEvent, package-private): the metric and the app state it was taken in.
package perftransport;

public final class EventPayload {
    public final Object event;
    public final Object appState;

    public EventPayload(Object event, Object appState) {
        this.event = event;
        this.appState = appState;
    }
}
