// Stand-in for a Dynatrace static helper under its short name (not served here): telemetry/
// ScheduledTask calls l_2.h(99) when capture is switched off; the stand-in keeps the last code.
package telemetry;

public final class l_2 {
    public static volatile long lastCode;

    private l_2() {}

    public static void h(long code) {
        lastCode = code;
    }
}
