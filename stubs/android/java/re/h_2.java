// Stand-in for a library's time-zone constant holder under its short name (not served here):
// telemetry/PerThreadDateFormat (kind 3) sets its HTTP-date format ("... 'GMT'") to re.h_2.a, GMT.
package re;

import java.util.TimeZone;

public final class h_2 {
    public static final TimeZone a = TimeZone.getTimeZone("GMT");

    private h_2() {}
}
