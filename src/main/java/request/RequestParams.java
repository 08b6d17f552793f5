package request;

import android.location.Location;
import android.util.Base64;

import com.vallera.branovan.android.lib.resource.core.ConsumerResource;

import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequest;
import org.springframework.web.client.RequestCallback;

import java.io.IOException;
import java.util.Collections;

import json.ResourceHelper;

/**
 * One platform request's headers and JSON body. The consumer, when given, signs the call with
 * HTTP Basic credentials (user name and password); the channel key, white-label version and last
 * location go along as custom headers. As the RequestCallback of HttpService.request it writes
 * all of them onto the outgoing request.
 */
public final class RequestParams implements RequestCallback {
    public static final String CHANNEL_KEY_HEADER = "X-Channel-Key";
    public static final String WHITELABEL_VERSION_HEADER = "X-Whitelabel-Version";
    public static final String LOCATION_HEADER = "X-Location";

    public final ConsumerResource consumer;
    public final String channelKey;
    public final Object body;
    public final String whitelabelVersion;
    public final Location location;

    public RequestParams(ConsumerResource consumer, String channelKey, Object body, String whitelabelVersion, Location location) {
        this.consumer = consumer;
        this.channelKey = channelKey;
        this.body = body;
        this.whitelabelVersion = whitelabelVersion;
        this.location = location;
    }

    /**
     * Accept JSON, and the consumer's Basic credentials when it has a user name and a password.
     */
    public final void addHeaders(HttpHeaders headers) {
        headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        if (consumer != null && consumer.getUserName() != null && consumer.getPassword() != null) {
            String credentials = consumer.getUserName() + ":" + consumer.getPassword();
            String encoded = Base64.encodeToString(credentials.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP);
            headers.set("Authorization", "Basic " + encoded);
        }
    }

    /**
     * The channel key, white-label version and "latitude,longitude" of the last location, each
     * only when known.
     */
    public final void addCustomHeaders(HttpHeaders headers) {
        if (channelKey != null) {
            headers.set(CHANNEL_KEY_HEADER, channelKey);
        }
        if (whitelabelVersion != null) {
            headers.set(WHITELABEL_VERSION_HEADER, whitelabelVersion);
        }
        if (location != null) {
            headers.set(LOCATION_HEADER, location.getLatitude() + "," + location.getLongitude());
        }
    }

    @Override
    public void doWithRequest(ClientHttpRequest request) throws IOException {
        HttpHeaders headers = request.getHeaders();
        addHeaders(headers);
        addCustomHeaders(headers);
        if (body != null) {
            byte[] bytes = ResourceHelper.serialize(body);
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.setContentLength(bytes.length);
            request.getBody().write(bytes);
        }
    }
}
