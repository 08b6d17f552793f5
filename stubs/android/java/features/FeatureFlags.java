// Stand-in for Firebase Crashlytics' feature switches (not served here): collect reports, ANRs and
// build ids, as PayloadDispatcher.parseSettings reads them.
package features;

public final class FeatureFlags {
    public final boolean collectReports;
    public final boolean collectAnrs;
    public final boolean collectBuildIds;

    public FeatureFlags(boolean collectReports, boolean collectAnrs, boolean collectBuildIds) {
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
        this.collectBuildIds = collectBuildIds;
    }
}
