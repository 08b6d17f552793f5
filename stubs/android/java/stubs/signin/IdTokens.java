// Stand-in piece shared by the sign-in stand-ins (Google accounts, Facebook, Azure AD B2C): the
// identity token a sign-in service issues for the account that signed in. The services themselves
// are not here; their tokens are unsigned JWTs (alg "none") carrying the account's e-mail and names,
// which the stub platform server (stubs/server, Api.jwtIdentity) reads as the service's answer.
package stubs.signin;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class IdTokens {

    private IdTokens() {
    }

    /** An unsigned JWT for the account, valid for an hour, with the given extra claims. */
    public static String unsigned(String email, String givenName, String familyName, JSONObject extraClaims) {
        try {
            long now = System.currentTimeMillis() / 1000;
            JSONObject claims = extraClaims != null ? new JSONObject(extraClaims.toString()) : new JSONObject();
            claims.put("email", email);
            claims.put("emails", new JSONArray().put(email));
            claims.put("given_name", givenName);
            claims.put("family_name", familyName);
            claims.put("name", givenName + " " + familyName);
            claims.put("iat", now);
            claims.put("nbf", now);
            claims.put("exp", now + 3600);
            return encode(new JSONObject().put("alg", "none").put("typ", "JWT")) + "." + encode(claims) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static String encode(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
