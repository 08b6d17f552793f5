/*
 * Each log level has two overloads, one plain and one taking a Throwable, and each forwards
 * straight to the matching Timber call with the same arguments, so any filtering by level happens
 * in the planted trees rather than here.
 */
package logging;

import timber.log.Timber;

/**
 * The app's logger: a thin facade over Timber. Messages are format strings with optional args,
 * and go to whatever trees the application planted.
 */
public final class Logger {

    /**
     * Package-private, so only code in the logging package, such as LogHolder, can create one.
     */
    Logger() {
    }

    public void verbose(String message, Object... args) {
        Timber.v(message, args);
    }

    public void verbose(Throwable t, String message, Object... args) {
        Timber.v(t, message, args);
    }

    public void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public void debug(Throwable t, String message, Object... args) {
        Timber.d(t, message, args);
    }

    public void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public void info(Throwable t, String message, Object... args) {
        Timber.i(t, message, args);
    }

    public void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public void warn(Throwable t, String message, Object... args) {
        Timber.w(t, message, args);
    }

    public void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public void error(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }
}
