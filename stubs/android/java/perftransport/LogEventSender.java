// Stand-in for Firebase Performance's TransportManager (firebase-perf) as DispatchRunnable case 10
// calls it: send(event, appState) is its private syncLog. Performance monitoring is off on this
// host: nothing is sent.
package perftransport;

public class LogEventSender {
    public void send(Object event, Object appState) {
    }
}
