/*
 * Starts its own stub server, signs in, and opens home tile 2 before and after joining through
 * View code, reading the collected count each time. The count moves from 0 to 10 of 100 once the
 * join has run. The joined view must show Your card beside a code made of ls, digits, a hyphen and
 * word characters.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import start.PlayServicesPresent;
import start.StartApp;
import start.UserSteps;
import stubserver.StubServer;

/** Loyalty: joining a scheme from its home tile, signed in through the login screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class LoyaltyTest {


    @Test
    public void joiningBeanPointsFromItsTileShowsTheMembersCodeAndTheServersWelcomePoints() throws Exception {
        // Stopped in the finally block whether or not the steps pass.
        StubServer.Running server = UserSteps.serverBeforeTheApp();
        try {
            Activity screen = UserSteps.signIn(UserSteps.start());
            screen = UserSteps.tapTile(screen, 2);
            assertTrue(StartApp.visibleTexts(screen).toString(), StartApp.visibleTexts(screen).contains("0 of 100 collected"));
            screen = UserSteps.tap(screen, "View code");
            List<String> joined = StartApp.visibleTexts(screen);
            assertTrue(joined.toString(), joined.contains("Your card")
                    && joined.stream().anyMatch(text -> text.matches("ls\\d+-\\w+")));
            // Reopening the tile is what shows the server's count after the join.
            screen = UserSteps.tapTile(screen, 2);
            assertTrue(StartApp.visibleTexts(screen).toString(), StartApp.visibleTexts(screen).contains("10 of 100 collected"));
        } finally {
            server.stop();
        }
    }
}
