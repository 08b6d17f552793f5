// Stand-in for Airship's analytics event manager (not served here), as app/callbacks2/Task (kind 6)
// uses it: lock, and store.deleteAll(). The store keeps events in memory.
package app.events;

import java.util.ArrayList;
import java.util.List;

public final class EventManager {
    public final Object lock = new Object();
    public final Store store = new Store();

    /** The stored analytics events. */
    public static final class Store {
        public final List<Object> events = new ArrayList<>();

        public void deleteAll() {
            events.clear();
        }
    }
}
