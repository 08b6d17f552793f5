/*
 * Holds a set of registered entries: removals are synchronized on the instance, and reads get an
 * unmodifiable view. Kind 1 or 2 keeps insertion order with a LinkedHashSet, and any other kind
 * uses an unordered HashSet.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import connection.Connection;

import route.Route;

public final class RouteDatabase {
    public static volatile RouteDatabase instance;
    public final HashSet routes;

    public RouteDatabase(int kind) {
        if (kind != 1) {
            if (kind != 2) {
                this.routes = new HashSet();
            } else {
                this.routes = new LinkedHashSet();
            }
        } else {
            this.routes = new LinkedHashSet();
        }
    }

    public final synchronized void removeConnection(Connection connection) {
        this.routes.remove(connection);
    }

    public final synchronized void removeRoute(Route route) {
        Intrinsics.checkNotNullParameter(route, "route");
        this.routes.remove(route);
    }

    /**
     * Returns a read-only view, not a copy, so later additions and removals show through it.
     */
    public final Set getRoutes() {
        Set snapshot;
        synchronized (this.routes) {
            snapshot = Collections.unmodifiableSet(this.routes);
        }
        return snapshot;
    }
}
