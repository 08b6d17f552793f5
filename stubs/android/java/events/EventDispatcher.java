// Stand-in for an unidentified Firebase component holding a datatransport Transport under its
// merged name (not exposed by any package): DispatchRunnable case 4 force-sends its queued events
// (datatransport's ForcedSender.sendBlocking) through transport.
package events;

import transport.TransportImpl;

public final class EventDispatcher {
    public final TransportImpl transport;

    public EventDispatcher(TransportImpl transport) {
        this.transport = transport;
    }
}
