package start;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubserver.StubServer;

/** A test class whose stub server is up before Robolectric creates the Application, as a device finds its server when the app starts. */
public abstract class ServerBeforeTheApp {

    protected static StubServer.Running server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = UserSteps.serverBeforeTheApp();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }
}
