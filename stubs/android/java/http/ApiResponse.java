// Stand-in for Airship's HTTP response (com.urbanairship.http.Response; Airship is not served
// here), as ApiRequestHandler reads it: status, result (the parsed body), isSuccessful() (2xx).
// new ApiResponse(other, kind) keeps only the other response's status (the shrinker's merged copy
// constructor).
package http;

public final class ApiResponse {
    public final int status;
    public final Object result;

    public ApiResponse(int status) {
        this.status = status;
        this.result = null;
    }

    public ApiResponse(int status, Object result) {
        this.status = status;
        this.result = result;
    }

    public ApiResponse(ApiResponse other, int kind) {
        this.status = other.status;
        this.result = null;
    }

    public boolean isSuccessful() {
        return status >= 200 && status < 300;
    }
}
