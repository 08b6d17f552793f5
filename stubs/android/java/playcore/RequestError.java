// Stand-in for Play Core's review request error under the project's name for it (a shrinker-merged
// exception, not exposed): ctor(error code, kind).
package playcore;

public class RequestError extends Exception {
    public final int errorCode;

    public RequestError(int errorCode, int kind) {
        super("Review request failed: " + errorCode);
        this.errorCode = errorCode;
    }
}
