// Stand-in for Airship's API request builder (not served here), as app.push.PushNotificationHandler
// fills it: method, url, appKey, appSecret, setBody(payload), prepare() (JSON accept headers),
// setSession(runtime), build(callback) -> ApiRequest. DEFAULT_CALLBACK is the plain response
// callback.
package app.request;

import android.net.Uri;

import app.runtime.AirshipRuntime;

public final class ApiRequestBuilder {
    public static final Object DEFAULT_CALLBACK = new Object();

    public String method;
    public Uri url;
    public String appKey;
    public String appSecret;
    private Object body;
    private AirshipRuntime session;
    private boolean prepared;

    public ApiRequestBuilder setBody(Object body) {
        this.body = body;
        return this;
    }

    public ApiRequestBuilder prepare() {
        this.prepared = true;
        return this;
    }

    public ApiRequestBuilder setSession(AirshipRuntime session) {
        this.session = session;
        return this;
    }

    public ApiRequest build(Object callback) {
        return new ApiRequest(method, url, appKey, appSecret, body, callback);
    }
}
