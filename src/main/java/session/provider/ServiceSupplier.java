/*
 * Supplier that returns one of three services depending on id: the bundle's app state for 1, its
 * tracker for 2, and otherwise the session manager singleton. Each is checked for non-null before
 * it is returned.
 */
package session.provider;

import app.bootstrap.ServiceBundle;
import app.callbacks3.TagChannel;
import app.inject.Supplier;
import app.tasks.PState;
import app.workdb.Preconditions;

import com.google.firebase.perf.session.SessionManager;

public final class ServiceSupplier implements Supplier {

    public final int id;
    /**
     * Not final, so the bundle can be replaced after construction; ids 1 and 2 read it on every
     * get.
     */
    public ServiceBundle obj;

    public ServiceSupplier(ServiceBundle serviceBundle, int id) {
        this.id = id;
        this.obj = serviceBundle;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 1:
                TagChannel tagChannelObjectValue = this.obj.appState;
                Preconditions.checkNotNull(tagChannelObjectValue);
                return tagChannelObjectValue;
            case 2:
                PState pState = this.obj.tracker;
                Preconditions.checkNotNull(pState);
                return pState;
            default:
                // The bundle is dereferenced here, so it must be non-null even though the session
                // manager does not come from it.
                this.obj.getClass();
                SessionManager sessionManager = SessionManager.getInstance();
                Preconditions.checkNotNull(sessionManager);
                return sessionManager;
        }
    }
}
