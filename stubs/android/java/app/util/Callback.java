// Stand-in for Airship's result callback interface (not served here), as the project's permission
// copy implements it: onResult(result). app.util.ResultFuture calls it.
package app.util;

public interface Callback {
    void onResult(Object result);
}
