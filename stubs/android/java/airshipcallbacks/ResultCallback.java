// Stand-in for Airship's result callback interface under DispatchHandler's name for it (not served
// here): onResult(result). The permission copy names the same interface app.util.Callback.
package airshipcallbacks;

public interface ResultCallback {
    void onResult(Object result);
}
