// Stand-in for play-services-auth's internal Api client builders (shrinker-merged under this name,
// kinds 0/1 Google sign-in, 2 auth proxy; not exposed). app/auth/GoogleSignInConstants and
// ProxyApiConstants pass it to the Api constructor; no client is built on this host (the inherited
// buildClient methods are used as they are).
package app.auth;

import com.google.android.gms.common.api.Api;

public final class GoogleSignInOtherProfilesPreference extends Api.AbstractClientBuilder {
    public final int kind;

    public GoogleSignInOtherProfilesPreference(int kind) {
        this.kind = kind;
    }
}
