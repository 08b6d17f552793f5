// Stand-in for Airship's config-options builder (not served here), under the short name
// WhiteLabelApplication.initPush uses: c = app key, d = app secret, b() builds the options.
// p and q are two switches the app sets (p = true, q = false); the stand-in keeps them unread.
package uf;

import com.urbanairship.AirshipConfigOptions;

public final class c_2 {
    public String c;
    public String d;
    public boolean p;
    public boolean q;

    public AirshipConfigOptions b() {
        return new AirshipConfigOptions(c, d);
    }
}
