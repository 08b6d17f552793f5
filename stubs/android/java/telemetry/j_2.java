// Stand-in for Dynatrace's data sender under its short name (not served here), with the members the
// telemetry/ copy uses: k = the configuration state (telemetry.k_2), d = clock (b() = now in ms),
// m = time of the last send, f / g / h = update due / send due / monitoring active, i = the sending
// thread (ScheduledTask notifies it), n = pending data (d() = has data), o = log tag, h() = stop,
// e(report, settings, type, silent, start, end, retry) = post a crash report. With no Dynatrace
// server, e only records that it was called and returns false.
package telemetry;

import java.util.concurrent.atomic.AtomicBoolean;

public class j_2 {
    public static final String o = "dtxCommunicationManager";

    public k_2 k;
    public final Clock d = new Clock();
    public long m;
    public final AtomicBoolean f = new AtomicBoolean(false);
    public final AtomicBoolean g = new AtomicBoolean(false);
    public final AtomicBoolean h = new AtomicBoolean(false);
    public final Thread i = new Thread("dtxSender");
    public final Pending n = new Pending();
    public int crashReports;

    public void h() {
        h.set(false);
    }

    public boolean e(s3.k_2 report, q3.e_2 settings, int type, boolean silent, long start, long end, boolean retry) {
        crashReports++;
        return false;
    }

    /** Wall-clock time in milliseconds. */
    public static final class Clock {
        public long b() {
            return System.currentTimeMillis();
        }
    }

    /** Whether data waits to be sent; nothing waits on this host. */
    public static final class Pending {
        public boolean d() {
            return false;
        }
    }
}
