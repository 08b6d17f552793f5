// Stand-in for Firebase Crashlytics' logger under its short name (not served here), as MultiHolder's
// settings request uses it: t_3 = the shared logger, O(message) = debug, P(message, throwable) =
// warning, p(level) = whether that android.util.Log level is logged for tag "FirebaseCrashlytics".
package nc;

import android.util.Log;

public class b_2 {
    public static final b_2 t_3 = new b_2();
    private static final String TAG = "FirebaseCrashlytics";

    public boolean p(int level) {
        return Log.isLoggable(TAG, level);
    }

    public void O(String message) {
        if (p(Log.DEBUG)) {
            Log.d(TAG, message);
        }
    }

    public void P(String message, Throwable t) {
        if (p(Log.WARN)) {
            Log.w(TAG, message, t);
        }
    }
}
