// Stand-in for Google's account sign-in on the device (Google Play services' sign-in screen, which
// play-services-auth's SignInHubActivity hands the request to). The host has no Play services app,
// so this gives the answer that screen would send back to the app for the sign-in intent the real
// play-services-auth built (GoogleSignInClient.getSignInIntent): the signed-in GoogleSignInAccount
// with its ID token, or the status of a sign-in the user cancelled. The system's part, delivering
// that answer to the activity's onActivityResult, is the test host's (Robolectric).
package stubs.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.HashSet;

public final class GoogleAccounts {

    private GoogleAccounts() {
    }

    /** The result data of the sign-in screen after the user chose this account. */
    public static Intent signedIn(String email, String givenName, String familyName) {
        HashSet<Scope> scopes = new HashSet<>();
        scopes.add(new Scope("email"));
        scopes.add(new Scope("profile"));
        scopes.add(new Scope("openid"));
        GoogleSignInAccount account = GoogleSignInAccount.zaa(
                "g-" + Integer.toHexString(email.hashCode()),
                IdTokens.unsigned(email, givenName, familyName, null),
                email, givenName + " " + familyName, givenName, familyName, (Uri) null,
                System.currentTimeMillis() / 1000 + 3600, "g-" + Integer.toHexString(email.hashCode()), scopes);
        return new Intent()
                .putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /** The result data of the sign-in screen after the user backed out of it. */
    public static Intent cancelled() {
        return new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
    }
}
