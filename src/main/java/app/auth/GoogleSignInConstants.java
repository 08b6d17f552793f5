/*
 * Builds the shared Google sign-in Api handle once, at class load, from a fresh client key and a
 * builder created with argument 1.
 */
package app.auth;

import com.google.android.gms.common.api.Api;

public abstract class GoogleSignInConstants {
    public static final Api GOOGLE_SIGN_IN_API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        new GoogleSignInOtherProfilesPreference(0);
        GoogleSignInOtherProfilesPreference builder = new GoogleSignInOtherProfilesPreference(1);
        GOOGLE_SIGN_IN_API = new Api("Auth.GOOGLE_SIGN_IN_API", builder, clientKey);
    }
}
