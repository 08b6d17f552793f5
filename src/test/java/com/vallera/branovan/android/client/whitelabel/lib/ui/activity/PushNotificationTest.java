/*
 * Checks how the app handles a push that arrives while it is in the background. The activity is
 * paused and stopped through instrumentation, as when the user goes home, before the push is
 * delivered through UAirship as a Bundle of alert, title and screen. Exactly one notification must
 * be posted, carrying the push's title and text. Sending its content intent must then open the
 * screen the push names.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.urbanairship.UAirship;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SearchResultsFragment2;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import start.PlayServicesPresent;
import start.StartApp;
import start.UserSteps;
import stubserver.StubServer;

/** Push notifications: a push delivered through the Airship stand-in, as the app handles it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class PushNotificationTest {


    @Test
    public void aPushInTheBackgroundShowsTheAppsNotificationAndOpeningItOpensTheScreenItNames() throws Exception {
        StubServer.Running server = StartApp.startServerIfNoneRuns();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity screen = StartApp.settle(StartApp.launch(null));
            // The user leaves the app (home button): the activity pauses and stops.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
            // Settling after the stop lets the app finish going to the background before the push
            // arrives.
            StartApp.settle(screen);

            Bundle push = new Bundle();
            push.putString("alert", "New treats to browse");
            push.putString("title", "Corner Coffee");
            // "BROWSE" names the screen to open; the final assertion expects
            // SearchResultsFragment2 for it.
            push.putString("screen", "BROWSE");
            UAirship.f().f.deliverPush(app, push);

            // Robolectric's ShadowNotificationManager keeps the posted notifications so the test
            // can read them back.
            ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
            List<Notification> shown = notifications.getAllNotifications();
            // Exactly one: no notification fails this check, and so does a second one for the same
            // push.
            assertEquals(1, shown.size());
            Notification notification = shown.get(0);
            assertEquals("Corner Coffee", notification.extras.getString(Notification.EXTRA_TITLE));
            // The text is stored as a CharSequence in the extras, so it is read with
            // getCharSequence and converted before comparing.
            assertEquals("New treats to browse", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

            // Sending the PendingIntent plays the user tapping the notification.
            notification.contentIntent.send();
            // The same activity reference is settled again; the assertion expects the fragment it
            // shows to have changed to the pushed screen.
            screen = StartApp.settle(screen);
            Fragment current = UserSteps.shownScreen(screen);
            assertTrue(String.valueOf(current), current instanceof SearchResultsFragment2);
        } finally {
            if (server != null) server.stop();
        }
    }
}
