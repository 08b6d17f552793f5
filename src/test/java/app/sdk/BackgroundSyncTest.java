/*
 * Checks that the app searches the server again when it returns to the foreground. The test
 * launches and settles the app, then takes it through pause and stop and settles it in the
 * background. It counts the "POST /search" lines the server has recorded, then starts and resumes
 * the app and counts again. Counting only after settling in the background means searches made
 * while leaving are not taken as searches made on return.
 */
package app.sdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.StartApp;
import stubserver.StubServer;

/** Background sync: the app syncs with the server again each time it comes back to the foreground. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class BackgroundSyncTest {


    @Test
    public void comingBackToTheForegroundSearchesTheServerAgain() throws Exception {
        StubServer.Running server = StartApp.startServerIfNoneRuns();
        try {
            Activity home = StartApp.settle(StartApp.launch(null));
            ActivityController<? extends Activity> controller = StartApp.controller(home);
            controller.pause().stop();
            StartApp.settle(home);
            // served() is read as a list of request lines, and frequency counts exact matches; for
            // example, 2 before and 3 after passes the strict greater-than below, while 2 and 2
            // fails.
            int searches = Collections.frequency(server.store().served(), "POST /search");
            controller.start().resume();
            StartApp.settle(home);
            int after = Collections.frequency(server.store().served(), "POST /search");
            // The message prints both counts, so a failure shows whether no search came at all or
            // only fewer than expected.
            assertTrue(searches + " searches in the background, " + after + " after", after > searches);
        } finally {
            if (server != null) server.stop();
        }
    }
}
