package logging;

import android.util.Log;

import timber.log.Timber;

/**
 * The Timber tree planted when timber_logging_level is not "debug": only warnings and errors
 * reach the platform log.
 */
public final class ReleaseTree extends Timber.Tree {

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.WARN;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Timber has already appended the throwable's stack trace to the message.
        Log.println(priority, tag != null ? tag : "WhiteLabel", message);
    }
}
