// Stand-in for Dynatrace's measured segment (an action or part of one) under its short name (not
// served here), with the fields the telemetry/ copy reads: L = name, N = id, n = parent id,
// p = finished; O is the shared state counter ScheduledTask checks (1 = a send is due).
package telemetry;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class o_2 {
    public static final AtomicInteger O = new AtomicInteger(0);
    private static final AtomicLong ids = new AtomicLong(0);

    public final String L;
    public final long N;
    public final long n;
    public boolean p;

    public o_2(String name, long parentId) {
        this.L = name;
        this.N = ids.incrementAndGet();
        this.n = parentId;
    }
}
