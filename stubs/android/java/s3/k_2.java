// Stand-in for Dynatrace's crash report under its short name (not served here);
// telemetry/CrashReportThread only passes it to the sender.
package s3;

public final class k_2 {
    public final String report;

    public k_2(String report) {
        this.report = report;
    }
}
