// Stand-in for the Dynatrace event listener (xe.DynatraceEventListener; Dynatrace OneAgent is not
// served here). WhiteLabelApplication creates it with the application and AnalyticsLogger hands it
// every analytics event. With no Dynatrace agent to report to, it keeps the events it was given
// (the last 100, newest last) and logs each one.
package xe;

import android.app.Application;
import android.os.Bundle;

import tracking.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class DynatraceEventListener implements AnalyticsTracker {
    private static final int KEPT = 100;

    public final Application application;
    private final List<String> events = new ArrayList<>();

    public DynatraceEventListener(Application application) {
        this.application = application;
    }

    @Override
    public synchronized void track(Bundle parameters, String eventTag) {
        Timber.d("Dynatrace event %s %s", eventTag, parameters);
        events.add(eventTag);
        if (events.size() > KEPT) {
            events.remove(0);
        }
    }

    /** The event tags tracked so far (the last 100). */
    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
