/*
 * Produces wall-clock milliseconds that advance with SystemClock.elapsedRealtime, using one offset
 * captured when the class loads, so later changes to the system clock do not move the result.
 */
package telemetry;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public final class MonotonicClock {
    public static final long bootOffsetMillis;
    public static final MonotonicClock instance;
    public final long offsetMillis;
    public final long offsetNanos;

    static {
        // Example: wall time 1,000,000 at elapsed 400 gives an offset of 999,600, so at elapsed
        // 1,400 now() returns 1,001,000.
        long millis = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        bootOffsetMillis = millis;
        instance = new MonotonicClock();
    }

    public MonotonicClock() {
        this.offsetMillis = bootOffsetMillis;
        this.offsetNanos = TimeUnit.MILLISECONDS.toNanos(offsetMillis);
    }

    public static long now() {
        return instance.wallTimeMillis();
    }

    public final long wallTimeMillis() {
        return this.offsetMillis + SystemClock.elapsedRealtime();
    }
}
