// Stand-in for Airship's analytics component (not served here): app/callbacks2/Task (kind 6) reads
// its eventManager to delete all stored events.
package app.analytics;

import app.events.EventManager;

public final class AnalyticsManager {
    public final EventManager eventManager = new EventManager();
}
