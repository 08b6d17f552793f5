// Stand-in for a library's time-zone constant holder under its short name (not served here):
// telemetry/PerThreadDateFormat (other kinds) sets its HTTP-date format ("... 'GMT'") to tk.b_2.d,
// GMT.
package tk;

import java.util.TimeZone;

public final class b_2 {
    public static final TimeZone d = TimeZone.getTimeZone("GMT");

    private b_2() {}
}
