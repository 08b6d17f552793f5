/*
 * A runnable that sets the application's lifecycleRegistry state: STARTED when kind is 0, RESUMED
 * for every other kind.
 */
package app.callbacks2;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;

public final class LifecycleTask implements Runnable {
    public final int kind;
    public final WhiteLabelApplication app;

    @Override
    public final void run() {
        WhiteLabelApplication application = this.app;
        switch (this.kind) {
            case 0:
                application.lifecycleRegistry.setCurrentState(androidx.lifecycle.Lifecycle.State.STARTED);
                return;
            // Any nonzero kind, including a negative one, lands here.
            default:
                application.lifecycleRegistry.setCurrentState(androidx.lifecycle.Lifecycle.State.RESUMED);
                return;
        }
    }

    /**
     * Argument order is application first, kind second.
     */
    public LifecycleTask(WhiteLabelApplication whiteLabelApplication, int i) {
        this.kind = i;
        this.app = whiteLabelApplication;
    }
}
