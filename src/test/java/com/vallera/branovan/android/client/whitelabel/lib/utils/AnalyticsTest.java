/*
 * Starts the app against the stub server and lets the launcher screen settle. It then reads the
 * event names recorded by the listener that the application's notifier holds, and requires both
 * "ee_screen" and "ee_menu" among them.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.StartApp;
import stubserver.StubServer;
import xe.DynatraceEventListener;

/** Analytics: the start logs the home screen and the menu through AnalyticsLogger to every sink. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class AnalyticsTest {


    @Test
    public void homeScreenAndMenuAreLogged() throws Exception {
        // Null when something already answers on the port; the finally block then leaves that
        // server running.
        StubServer.Running server = StartApp.startServerIfNoneRuns();
        try {
            Activity home = StartApp.settle(StartApp.launch(null));
            AnalyticsLogger notifier = ((WhiteLabelApplication) home.getApplication()).notifier;
            // Throws ClassCastException if the notifier holds a listener of another type.
            List<String> events = ((DynatraceEventListener) notifier.listenerRef).getEvents();
            // The recorded list is the failure message, so a miss shows what was logged.
            assertTrue(events.toString(), events.contains("ee_screen") && events.contains("ee_menu"));
        } finally {
            if (server != null) server.stop();
        }
    }
}
