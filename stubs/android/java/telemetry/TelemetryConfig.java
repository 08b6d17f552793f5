// Stand-in for Dynatrace's global debug switch (not served here); the project's Dynatrace copies
// read it (app/evtazo as TelemetryConfig.enabled; telemetry/ under the short name x_2.a). Off.
package telemetry;

public final class TelemetryConfig {
    public static boolean enabled = false;

    private TelemetryConfig() {}
}
