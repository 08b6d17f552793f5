// Stand-in for an Airship API request (not served here), made by app.request.ApiRequestBuilder:
// method, url, app key and secret, body and the response callback. There is no Airship server on
// this host: nothing sends it.
package app.request;

import android.net.Uri;

public final class ApiRequest {
    public final String method;
    public final Uri url;
    public final String appKey;
    public final String appSecret;
    public final Object body;
    public final Object callback;

    public ApiRequest(String method, Uri url, String appKey, String appSecret, Object body, Object callback) {
        this.method = method;
        this.url = url;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.body = body;
        this.callback = callback;
    }
}
