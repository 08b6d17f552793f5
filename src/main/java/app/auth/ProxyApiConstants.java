/*
 * Builds the proxy Api handle once, at class load, from a fresh client key and a builder created
 * with argument 2.
 */
package app.auth;

import com.google.android.gms.common.api.Api;

public abstract class ProxyApiConstants {
    public static final Api PROXY_API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        GoogleSignInOtherProfilesPreference builder = new GoogleSignInOtherProfilesPreference(2);
        PROXY_API = new Api("Auth.PROXY_API", builder, clientKey);
    }
}
