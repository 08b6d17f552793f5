// Stand-in for Firebase Crashlytics' AutoValue CrashlyticsReport under the project's name for it (not
// served here): the eight values android.support.v4.media.c_2's builder reads and builds.
package app.buildinfo;

public final class BuildReport extends Displayable {
    public final String sdkVersion;
    public final String gmpAppId;
    public final Integer platform;
    public final String installationUuid;
    public final String buildVersion;
    public final String displayVersion;
    public final ReportSession session;
    public final ContentFragment contentFragment;

    public BuildReport(String sdkVersion, String gmpAppId, Integer platform, String installationUuid, String buildVersion,
            String displayVersion, ReportSession session, ContentFragment contentFragment) {
        this.sdkVersion = sdkVersion;
        this.gmpAppId = gmpAppId;
        this.platform = platform;
        this.installationUuid = installationUuid;
        this.buildVersion = buildVersion;
        this.displayVersion = displayVersion;
        this.session = session;
        this.contentFragment = contentFragment;
    }
}
