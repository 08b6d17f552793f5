// Stand-in for Dynatrace's send settings under its short name (not served here);
// telemetry/CrashReportThread only passes them to the sender.
package q3;

public final class e_2 {
}
