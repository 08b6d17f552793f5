/*
 * Robolectric shadow of MSAL's UrlConnectionHttpClient that splits its requests between AzureB2C
 * and the real client. Robolectric runs method in place of the real one for each request the
 * client sends. AzureB2C.answers decides by URL whether AzureB2C builds the response. Any other
 * URL goes through the reflector to the unshadowed implementation, so its traffic behaves as
 * without the shadow.
 */
package app.login;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.microsoft.identity.common.java.net.HttpClient;
import com.microsoft.identity.common.java.net.HttpResponse;
import com.microsoft.identity.common.java.net.UrlConnectionHttpClient;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import stubs.signin.AzureB2C;

/** The network between MSAL and Azure AD B2C: requests to the service reach the B2C stand-in. */
@Implements(value = UrlConnectionHttpClient.class, isInAndroidSdk = false)
public class ShadowB2CNetwork {

    /**
     * Robolectric injects the client instance this shadow stands for; the reflector needs it so
     * the original method runs on that same object.
     */
    @RealObject
    private UrlConnectionHttpClient real;

    @Implementation
    protected HttpResponse method(HttpClient.HttpMethod method, URL url, Map<String, String> headers, byte[] body)
            throws IOException {
        if (AzureB2C.answers(url)) {
            return AzureB2C.answer(method, url, headers, body);
        }
        // The @Direct method on Real skips the shadow; a plain call would land back in this method
        // and recurse without end.
        return reflector(Real.class, real).method(method, url, headers, body);
    }

    @ForType(UrlConnectionHttpClient.class)
    interface Real {
        @Direct
        HttpResponse method(HttpClient.HttpMethod method, URL url, Map<String, String> headers, byte[] body) throws IOException;
    }
}
