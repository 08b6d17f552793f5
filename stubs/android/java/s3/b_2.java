// Stand-in for Dynatrace's finished configuration under its short name (not served here), built by
// WhiteLabelApplication.onCreate from s3.d_2 and handed to telemetry.u.b. It keeps the values it
// was given; the builder's pass-through fields stay in `extras` in the order given.
package s3;

public final class b_2 {
    public final String appId;
    public final String encodedAppId;
    public final String beaconUrl;
    public final a_2 mode;
    public final boolean b;
    public final String[] domains;
    public final boolean e;
    public final boolean f;
    public final Object[] extras;

    public b_2(String appId, String encodedAppId, String beaconUrl, a_2 mode,
               Object a, Object j, Object k, Object l, Object m, Object i, boolean b, Object n,
               String[] c, Object d, boolean e, boolean f, Object o, Object g, Object h, Object p, Object q) {
        this.appId = appId;
        this.encodedAppId = encodedAppId;
        this.beaconUrl = beaconUrl;
        this.mode = mode;
        this.b = b;
        this.domains = c;
        this.e = e;
        this.f = f;
        this.extras = new Object[]{a, j, k, l, m, i, n, d, o, g, h, p, q};
    }
}
