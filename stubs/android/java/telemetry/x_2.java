// Stand-in for Dynatrace's global debug switch under its short name (not served here), as the
// telemetry/ copy reads it (x_2.a). The same switch as TelemetryConfig.enabled. Off.
package telemetry;

public final class x_2 {
    public static boolean a = TelemetryConfig.enabled;

    private x_2() {}
}
