// Stand-in for Azure AD B2C, the sign-in service behind MSAL (the B2C sign-in pages in the browser,
// where the user signs in or backs out, and the tenant's token endpoint). Neither exists here; the
// app's MSAL configuration (res/raw/msal_config.json) names the placeholder tenant at HOST. MSAL
// itself stays the real library: this plugs into its two service-facing seams, the authorization
// step (MSAL's IAuthorizationStrategy: what the browser returns on the redirect URI) and the answer
// of the token endpoint to MSAL's token request, and gives what B2C would: an authorization code for
// the user who signed in (or a cancelled result), then the user's ID token, access token and
// client info. Tokens are unsigned JWTs (IdTokens). What the user does next on the B2C pages is
// queued with nextSignIn / nextCancel.
package stubs.signin;

import android.util.Base64;

import com.microsoft.identity.common.java.commands.parameters.InteractiveTokenCommandParameters;
import com.microsoft.identity.common.java.net.HttpClient;
import com.microsoft.identity.common.java.net.HttpResponse;
import com.microsoft.identity.common.java.providers.RawAuthorizationResult;
import com.microsoft.identity.common.java.providers.oauth2.AuthorizationRequest;
import com.microsoft.identity.common.java.providers.oauth2.AuthorizationResult;
import com.microsoft.identity.common.java.providers.oauth2.IAuthorizationStrategy;
import com.microsoft.identity.common.java.providers.oauth2.OAuth2Strategy;
import com.microsoft.identity.common.java.strategies.IAuthorizationStrategyFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Future;

public final class AzureB2C {

    /** The placeholder tenant's host in the app's MSAL configuration. */
    public static final String HOST = "placeholder.b2clogin.com";

    /** The tenant id B2C puts in its tokens ("tid", client_info "utid"). */
    static final String TENANT_ID = "00000000-0000-0000-0000-00000000b2c0";

    private static final String CANCEL = "";

    private static final Queue<String> NEXT = new ConcurrentLinkedQueue<>();

    private AzureB2C() {
    }

    /** On the next B2C page the user signs in as this e-mail address. */
    public static void nextSignIn(String email) {
        NEXT.add(email);
    }

    /** On the next B2C page the user backs out. */
    public static void nextCancel() {
        NEXT.add(CANCEL);
    }

    /** Whether a queued turn on the B2C pages has not been taken yet. */
    public static boolean waiting() {
        return !NEXT.isEmpty();
    }

    /** The authorization step: the browser's return to the redirect URI after the user's turn on the B2C page. */
    public static IAuthorizationStrategyFactory authorizationStrategyFactory() {
        return new IAuthorizationStrategyFactory() {
            @Override
            public IAuthorizationStrategy getAuthorizationStrategy(InteractiveTokenCommandParameters parameters) {
                return new BrowserStep();
            }
        };
    }

    static final class BrowserStep implements IAuthorizationStrategy<OAuth2Strategy, AuthorizationRequest> {
        @Override
        public Future<AuthorizationResult> requestAuthorization(AuthorizationRequest request, OAuth2Strategy strategy) {
            String email = NEXT.poll();
            RawAuthorizationResult raw;
            if (email == null || email.equals(CANCEL)) {
                raw = RawAuthorizationResult.fromResultCode(RawAuthorizationResult.ResultCode.CANCELLED);
            } else {
                raw = RawAuthorizationResult.fromRedirectUri(request.getRedirectUri() + "?code=" + encode(email)
                        + "&state=" + request.getState());
            }
            return CompletableFuture.completedFuture(
                    (AuthorizationResult) strategy.getAuthorizationResultFactory().createAuthorizationResult(raw, request));
        }

        @Override
        public void completeAuthorization(int requestCode, RawAuthorizationResult result) {
        }
    }

    /** Microsoft's instance discovery host, which MSAL asks about known clouds before any sign-in. */
    public static final String DISCOVERY_HOST = "login.microsoftonline.com";

    /** Whether a request MSAL sends goes to the service this stands in for. */
    public static boolean answers(URL url) {
        return HOST.equals(url.getHost()) || (DISCOVERY_HOST.equals(url.getHost()) && url.getPath().endsWith("/discovery/instance"));
    }

    /**
     * The service's answer to a request MSAL sends: instance discovery (the public cloud's hosts),
     * or the token endpoint of a policy of the placeholder tenant.
     */
    public static HttpResponse answer(HttpClient.HttpMethod method, URL url, Map<String, String> headers, byte[] body) {
        Map<String, List<String>> json = Collections.singletonMap("Content-Type", Collections.singletonList("application/json"));
        if (DISCOVERY_HOST.equals(url.getHost())) {
            return new HttpResponse(200, "{\"tenant_discovery_endpoint\":\"https://" + DISCOVERY_HOST
                    + "/common/v2.0/.well-known/openid-configuration\",\"api-version\":\"1.1\",\"metadata\":[{"
                    + "\"preferred_network\":\"" + DISCOVERY_HOST + "\",\"preferred_cache\":\"login.windows.net\","
                    + "\"aliases\":[\"" + DISCOVERY_HOST + "\",\"login.windows.net\",\"login.microsoft.com\",\"sts.windows.net\"]}]}", json);
        }
        Map<String, String> form = form(body);
        String policy = null;
        for (String segment : url.getPath().split("/")) {
            if (segment.toLowerCase().startsWith("b2c_")) {
                policy = segment.toLowerCase();
            }
        }
        if (method != HttpClient.HttpMethod.POST || !url.getPath().endsWith("/token") || policy == null
                || !"authorization_code".equals(form.get("grant_type")) || form.get("code") == null) {
            System.err.println("AzureB2C stand-in: no answer to " + method + " " + url + " " + form.keySet());
            return new HttpResponse(400, "{\"error\":\"invalid_request\",\"error_description\":\"not a token request of a policy\"}", json);
        }
        try {
            String email = decode(form.get("code"));
            String oid = "b2c-" + Integer.toHexString(email.toLowerCase().hashCode());
            String clientId = form.get("client_id");
            Set<String> scopes = new LinkedHashSet<>();
            for (String scope : String.valueOf(form.get("scope")).split(" ")) {
                if (!scope.isEmpty() && !scope.equals("openid") && !scope.equals("profile") && !scope.equals("offline_access")) {
                    scopes.add(scope);
                }
            }
            JSONObject common = new JSONObject()
                    .put("aud", clientId)
                    .put("iss", "https://" + HOST + "/" + TENANT_ID + "/v2.0/")
                    .put("sub", oid)
                    .put("oid", oid)
                    .put("tid", TENANT_ID)
                    .put("tfp", policy)
                    .put("ver", "1.0");
            String[] names = email.split("@")[0].split("[._-]", 2);
            String given = names[0];
            String family = names.length > 1 ? names[1] : "";
            long now = System.currentTimeMillis() / 1000;
            JSONObject answer = new JSONObject()
                    .put("token_type", "Bearer")
                    .put("access_token", IdTokens.unsigned(email, given, family, new JSONObject(common.toString()).put("scp", String.join(" ", scopes))))
                    .put("id_token", IdTokens.unsigned(email, given, family, common))
                    .put("expires_in", 3600)
                    .put("ext_expires_in", 3600)
                    .put("not_before", now)
                    .put("expires_on", now + 3600)
                    .put("scope", String.join(" ", scopes))
                    .put("refresh_token", "rt-" + encode(email))
                    .put("refresh_token_expires_in", 86400)
                    .put("client_info", IdTokens.encode(new JSONObject().put("uid", oid + "-" + policy).put("utid", TENANT_ID)));
            return new HttpResponse(200, answer.toString(), json);
        } catch (JSONException e) {
            return new HttpResponse(500, "{\"error\":\"server_error\"}", json);
        }
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> values = new HashMap<>();
        if (body == null) {
            return values;
        }
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return values;
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static String decode(String text) {
        return new String(Base64.decode(text, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
