/*
 * Checks that a minimum Android version of 2.0.0 in the server's configuration makes the main
 * activity ask for a required update. The server is given the setting before the app launches, so
 * the app's first sync already reads it.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.StartApp;
import start.UserSteps;
import stubserver.StubServer;

/** App update: the main activity's update prompt from the server's configuration. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class AppUpdateTest {


    @Test
    public void aHigherMinimumVersionOnTheServerAsksForTheRequiredUpdate() throws Exception {
        // The setting is JSON keyed by platform; the test relies on 2.0.0 being higher than the
        // app's installed version.
        StubServer.Running server = UserSteps.serverBeforeTheApp("appVersionMinimum", "{\"android\":\"2.0.0\"}");
        try {
            Activity screen = StartApp.settle(StartApp.launch(null));
            List<String> texts = StartApp.visibleTexts(screen);
            // containsAll requires both the title and the button text; the failure message lists
            // every visible text.
            assertTrue(texts.toString(), texts.containsAll(List.of("Update required", "Update now")));
        } finally {
            server.stop();
        }
    }
}
