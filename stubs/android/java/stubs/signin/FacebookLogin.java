// Stand-in for Facebook's login service (the Facebook app or facebook.com login page that
// facebook-login's FacebookActivity opens). The host has neither, so this gives the answer
// FacebookActivity sends back for the login request the real facebook-login built (the request is
// read from the intent the app started): the user's access token, or a cancelled login. The
// system's part, delivering it to the activity and from there to the fragment, is the test host's
// (Robolectric); facebook-login's own LoginManager then hands it to the app's FacebookCallback.
package stubs.signin;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;

import java.util.ArrayList;
import java.util.Date;

public final class FacebookLogin {

    private FacebookLogin() {
    }

    /** The result data of FacebookActivity after the user logged in and granted the requested permissions. */
    public static Intent loggedIn(Intent loginIntent, String email, String givenName, String familyName) {
        LoginClient.Request request = request(loginIntent);
        AccessToken token = new AccessToken(
                IdTokens.unsigned(email, givenName, familyName, null),
                FacebookSdk.getApplicationId(),
                "fb-" + Integer.toHexString(email.hashCode()),
                new ArrayList<>(request.getPermissions()), new ArrayList<String>(), new ArrayList<String>(),
                AccessTokenSource.WEB_VIEW, new Date(System.currentTimeMillis() + 3600_000L), new Date(),
                new Date(System.currentTimeMillis() + 90L * 24 * 3600_000L));
        return result(LoginClient.Result.createTokenResult(request, token));
    }

    /** The result data of FacebookActivity after the user backed out of the login. */
    public static Intent cancelled(Intent loginIntent) {
        return result(LoginClient.Result.createCancelResult(request(loginIntent), "User canceled log in."));
    }

    private static LoginClient.Request request(Intent loginIntent) {
        Bundle extras = loginIntent.getBundleExtra(LoginFragment.REQUEST_KEY);
        return extras.getParcelable(LoginFragment.EXTRA_REQUEST);
    }

    private static Intent result(LoginClient.Result result) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(LoginFragment.RESULT_KEY, result);
        return new Intent().putExtras(bundle);
    }
}
