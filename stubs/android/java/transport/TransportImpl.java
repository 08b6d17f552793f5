// Stand-in for Google datatransport's TransportImpl (com.google.android.datatransport.runtime,
// package-private, so no package exposes it), as DispatchRunnable case 4 (ForcedSender's blocking
// send) reads it: the transport's context.
package transport;

import com.google.android.datatransport.runtime.TransportContext;

public final class TransportImpl {
    public final TransportContext transportContext;

    public TransportImpl(TransportContext transportContext) {
        this.transportContext = transportContext;
    }
}
