// Stand-in for Dynatrace's configuration builder under its short name (not served here), as
// WhiteLabelApplication.onCreate fills it: new d_2(appId, beaconUrl); b, e, f are switches the app
// sets or reads (f = log warnings); c = the trusted domains; the other fields are passed through
// unchanged into s3.b_2. r is the log tag.
package s3;

public final class d_2 {
    public static final String r = "Dynatrace";

    public final String appId;
    public final String beaconUrl;
    public boolean b;
    public String[] c;
    public boolean e;
    public boolean f;
    public Object a;
    public Object d;
    public Object g;
    public Object h;
    public Object i;
    public Object j;
    public Object k;
    public Object l;
    public Object m;
    public Object n;
    public Object o;
    public Object p;
    public Object q;

    public d_2(String appId, String beaconUrl) {
        this.appId = appId;
        this.beaconUrl = beaconUrl;
    }
}
