// Stand-in for AndroidX core's CallbackWithHandler success runnable (package-private): delivers the
// typeface to the listener on the handler's thread.
package fontload;

import callbacks.SearchListener;

public class CallbackRunnable implements Runnable {
    public final Object owner;
    public final SearchListener listener;
    public final Object value;
    public final int kind;

    public CallbackRunnable(Object owner, SearchListener listener, Object value, int kind) {
        this.owner = owner;
        this.listener = listener;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onTypefaceRetrieved(value);
    }
}
