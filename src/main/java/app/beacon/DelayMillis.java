/*
 * Immutable holder for a single long timeout, fixed at construction.
 */
package app.beacon;

public final class DelayMillis {
    public final long timeout;

    public DelayMillis(long timeout) {
        this.timeout = timeout;
    }
}
