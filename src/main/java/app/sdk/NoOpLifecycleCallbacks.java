package app.sdk;

import app.lifecycle.RunCounter;

/**
 * Stands in for the lifecycle tracker when the configuration does not track lifecycle events:
 * no activity is followed, so the run count stays 0.
 */
public final class NoOpLifecycleCallbacks implements RunCounter {

    @Override
    public int getRunCount() {
        return 0;
    }
}
