/*
 * Base for objects that count running activities: the constructor registers a ForegroundTracker on
 * the application context, and getRunCount reads that tracker's live counter.
 */
package app.lifecycle;

import android.app.Application;
import android.content.Context;

public abstract class ForegroundSource implements RunCounter {

    public final ForegroundTracker tracker;

    public ForegroundSource(Context context) {

        this.tracker = new ForegroundTracker(this);

        ((Application) context.getApplicationContext())
                .registerActivityLifecycleCallbacks(this.tracker);

    }

    @Override
    public final int getRunCount() {

        return this.tracker.runCount;

    }
}
