package app.geofence;

import java.net.Socket;

import stubserver.StubServer;

/**
 * Host steps the location, geofence and beacon tests share. The stub server comes up before Robolectric
 * creates the application (from a @BeforeClass), so the application's first sync reaches it as on a device
 * that is online at start.
 */
public final class HostSetup {
    private HostSetup() {
    }

    /** The stub server on sdk_server_url's port (8443), unless something answers there; null then. */
    public static StubServer.Running serverBeforeTheAppStarts() throws Exception {
        try (Socket ignored = new Socket("localhost", 8443)) {
            return null;
        } catch (java.io.IOException none) {
            return StubServer.start(8443);
        }
    }
}
