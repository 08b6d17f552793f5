// Stand-in for Dynatrace's agent entry point under its short name (not served here):
// WhiteLabelApplication.onCreate calls u.b(application, null, configuration) to start real-user
// monitoring. With no agent to start, it keeps the configuration it was given (null when the app's
// values were invalid); `started` tells whether b was called.
package telemetry;

import android.app.Application;

public final class u {
    public static volatile boolean started;
    public static volatile s3.b_2 configuration;

    private u() {}

    public static void b(Application application, Object options, s3.b_2 config) {
        configuration = config;
        started = true;
    }
}
