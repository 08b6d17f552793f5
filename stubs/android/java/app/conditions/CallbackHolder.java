// Stand-in for an Airship runnable holder (not served here), as app/callbacks2/Task (default kind)
// uses it: it runs callback.
package app.conditions;

public final class CallbackHolder {
    public final Runnable callback;

    public CallbackHolder(Runnable callback) {
        this.callback = callback;
    }
}
