// Stand-in for Firebase Crashlytics' settings (not served here), as
// app/dispatch/PayloadDispatcher.parseSettings builds them: expiry time (ms), session settings,
// feature switches, on-demand upload rate per minute, backoff base and backoff step (s).
package app.dispatch;

import features.FeatureFlags;
import settings.SessionSettings;

public final class SettingsData {
    public final long expiresAtMillis;
    public final SessionSettings sessionData;
    public final FeatureFlags featureFlags;
    public final double onDemandUploadRatePerMinute;
    public final double onDemandBackoffBase;
    public final int onDemandBackoffStepDurationSeconds;

    public SettingsData(long expiresAtMillis, SessionSettings sessionData, FeatureFlags featureFlags,
                        double onDemandUploadRatePerMinute, double onDemandBackoffBase,
                        int onDemandBackoffStepDurationSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.sessionData = sessionData;
        this.featureFlags = featureFlags;
        this.onDemandUploadRatePerMinute = onDemandUploadRatePerMinute;
        this.onDemandBackoffBase = onDemandBackoffBase;
        this.onDemandBackoffStepDurationSeconds = onDemandBackoffStepDurationSeconds;
    }
}
