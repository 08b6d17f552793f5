// Stand-in for the Airship component MultiHolder's lazy supplier (kind 26) creates under a short
// name (not served here): z_2.a(context, options) makes one from the application context and the
// config options; it only holds them.
package uf;

import android.content.Context;

import com.urbanairship.AirshipConfigOptions;

public final class z_2 {
    public final Context context;
    public final AirshipConfigOptions options;

    private z_2(Context context, AirshipConfigOptions options) {
        this.context = context;
        this.options = options;
    }

    public static z_2 a(Context context, AirshipConfigOptions options) {
        return new z_2(context, options);
    }
}
