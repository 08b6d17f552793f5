// Stand-in for Airship's HTTP request (com.urbanairship.http.Request; Airship is not served here),
// as ApiRequestHandler's contact calls fill it: method, uri, user/password (app key and secret),
// setBody(json), setAcceptJson(), setUserAgent(runtime), execute(parser). There is no Airship
// server on this host: execute sends nothing and answers with status 0 (not successful, no result).
package http;

import android.net.Uri;
import app.runtime.AirshipRuntime;

public final class ApiRequest {
    public String method;
    public Uri uri;
    public String user;
    public String password;
    public Object body;
    public boolean acceptJson;
    public AirshipRuntime runtime;

    public ApiRequest setBody(Object body) {
        this.body = body;
        return this;
    }

    public ApiRequest setAcceptJson() {
        this.acceptJson = true;
        return this;
    }

    public ApiRequest setUserAgent(AirshipRuntime runtime) {
        this.runtime = runtime;
        return this;
    }

    public ApiResponse execute(Object parser) {
        return new ApiResponse(0);
    }
}
