/*
 * Builds a space-separated "name/version" string of libraries. The set passed to the constructor
 * is formatted once, and describe appends the RouteDatabase's current entries each time it is
 * called.
 */
package app.version;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionList {
    public final String formatted;
    public final RouteDatabase instance;

    public LibraryVersionList(Set set, RouteDatabase instance) {
        this.formatted = formatLibraries(set);
        this.instance = instance;
    }

    /**
     * Every element must be a LibraryVersion; {a 1, b 2} gives "a/1 b/2", and an empty set gives
     * an empty string.
     */
    public static String formatLibraries(Set set) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) iterator.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            // The separator goes only between entries, so the result has no trailing space.
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String describe() {
        Set registered;
        RouteDatabase routeDatabase = this.instance;
        synchronized (routeDatabase.routes) {
            registered = Collections.unmodifiableSet(routeDatabase.routes);
        }
        // With no registered entries, the fixed part is returned unchanged, which avoids a
        // dangling space.
        boolean isEmpty = registered.isEmpty();
        String formatted = this.formatted;
        if (isEmpty) {
            return formatted;
        }
        return formatted + " " + formatLibraries(routeDatabase.getRoutes());
    }
}
