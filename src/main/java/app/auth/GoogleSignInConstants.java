package app.auth;

import apikeys.ApiClientKey;

import app.workdb.ApiDefinition;

public abstract class GoogleSignInConstants {
    public static final ApiDefinition GOOGLE_SIGN_IN_API;

    static {
        ApiClientKey clientKey = new ApiClientKey();
        // Only the instance built with 1 is passed into the API definition.
        new GoogleSignInOtherProfilesPreference(0);
        GoogleSignInOtherProfilesPreference builder = new GoogleSignInOtherProfilesPreference(1);
        // The name string and a fresh client key identify this API definition.
        GOOGLE_SIGN_IN_API = new ApiDefinition("Auth.GOOGLE_SIGN_IN_API", builder, clientKey);
    }
}
