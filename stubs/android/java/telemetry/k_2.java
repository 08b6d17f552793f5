// Stand-in for Dynatrace's agent configuration state under its short name (not served here), with
// the members telemetry/ScheduledTask uses: f = an update is due, b = the reconnect wait (ms),
// c() = capture on, d / e = two switches, b() = the current settings, g(settings) = apply them.
// Nothing reads the settings on this host.
package telemetry;

import java.util.concurrent.atomic.AtomicBoolean;

public class k_2 {
    public final AtomicBoolean f = new AtomicBoolean(false);
    public long b;
    public boolean d;
    public boolean e;
    private Object settings;
    private boolean capture;

    public boolean c() {
        return capture;
    }

    public Object b() {
        return settings;
    }

    public void g(Object newSettings) {
        this.settings = newSettings;
    }
}
