/*
 * Holds a segment's key, which is L followed by its hash code, together with a mutable tick count.
 */
package telemetry;

import telemetry.o_2;

public final class CalloutEntry {
    public final String key;
    public long remaining;

    public CalloutEntry(o_2 segment, long remaining) {
        this.key = (segment.L + segment.hashCode());
        this.remaining = remaining;
    }
}
