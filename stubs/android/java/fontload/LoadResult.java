// Stand-in for AndroidX core's FontRequestWorker.TypefaceResult (package-private): status 0 = value
// holds the typeface, otherwise the failure reason.
package fontload;

public class LoadResult {
    public final int status;
    public final Object value;

    public LoadResult(Object value, int status) {
        this.value = value;
        this.status = status;
    }
}
