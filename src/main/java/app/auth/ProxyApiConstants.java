package app.auth;

import apikeys.ApiClientKey;

import app.workdb.ApiDefinition;

public abstract class ProxyApiConstants {
    public static final ApiDefinition PROXY_API;

    static {
        ApiClientKey clientKey = new ApiClientKey();
        GoogleSignInOtherProfilesPreference builder = new GoogleSignInOtherProfilesPreference(2);
        // Same shape as GOOGLE_SIGN_IN_API, but with builder variant 2 and its own client key.
        PROXY_API = new ApiDefinition("Auth.PROXY_API", builder, clientKey);
    }
}
