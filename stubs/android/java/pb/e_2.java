// Stand-in for Firebase Crashlytics' app data under its short name (firebase-crashlytics is not
// served here), with the fields MultiHolder's settings request reads: b = Google app id,
// c = delivery mechanism, d = device model, e = OS build version, f = OS display version,
// g = instance id, h = display version, i = build version, j = installation id provider (jb.u).
package pb;

public final class e_2 {
    public final String b;
    public final int c;
    public final String d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;
    public final Object i;
    public final Object j;

    public e_2(String googleAppId, int deliveryMechanism, String deviceModel, String osBuildVersion,
               String osDisplayVersion, String instanceId, String displayVersion, String buildVersion,
               jb.u installationIdProvider) {
        this.b = googleAppId;
        this.c = deliveryMechanism;
        this.d = deviceModel;
        this.e = osBuildVersion;
        this.f = osDisplayVersion;
        this.g = instanceId;
        this.h = displayVersion;
        this.i = buildVersion;
        this.j = installationIdProvider;
    }
}
