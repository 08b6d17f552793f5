// Stand-in for Airship's logger (not served here). The project's Airship copies call it under six
// package names (logging., airship., app.airshiplog., app.diagnostics., core., app.util.); this is
// the one stand-in, and the other spellings should point here. Messages are format strings
// (String.format) logged through Timber under the tag "Airship".
package logging;

import timber.log.Timber;

public final class AirshipLog {
    private static final String TAG = "Airship";

    private AirshipLog() {}

    public static void verbose(String message, Object... args) {
        Timber.tag(TAG).v(message, args);
    }

    public static void verbose(Throwable t, String message, Object... args) {
        Timber.tag(TAG).v(t, message, args);
    }

    /** Debug-level, as Airship's own "log" calls. */
    public static void log(String message, Object... args) {
        Timber.tag(TAG).d(message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.tag(TAG).d(message, args);
    }

    public static void debug(Throwable t, String message, Object... args) {
        Timber.tag(TAG).d(t, message, args);
    }

    public static void info(String message, Object... args) {
        Timber.tag(TAG).i(message, args);
    }

    public static void info(Throwable t, String message, Object... args) {
        Timber.tag(TAG).i(t, message, args);
    }

    public static void warn(String message, Object... args) {
        Timber.tag(TAG).w(message, args);
    }

    public static void warn(Throwable t, String message, Object... args) {
        Timber.tag(TAG).w(t, message, args);
    }

    public static void error(String message, Object... args) {
        Timber.tag(TAG).e(message, args);
    }

    public static void error(Throwable t, String message, Object... args) {
        Timber.tag(TAG).e(t, message, args);
    }
}
