/*
 * Starts the stub server only if none is running, opens the login screen and logs in twice with
 * the seeded address. The wrong password keeps the login screen and leaves no logged-in user key;
 * the right one shows the home grid. When startServerIfNoneRuns returns null, the check that the
 * app's user key equals the server account's is skipped and nothing is stopped.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mbplc.sizzlingapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.StartApp;
import start.UserSteps;
import stubserver.StubServer;

/** Log in with password: from the Account tab, a wrong password is refused, the right one opens home. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class LoginTest {


    @Test
    public void wrongPasswordIsRefusedThenTheRightOneLogsInAndShowsHome() throws Exception {
        StubServer.Running server = StartApp.startServerIfNoneRuns();
        try {
            Activity screen = UserSteps.openLogin(UserSteps.start());
            // Each refusal check below assumes this login button is on screen.
            assertNotNull("no login screen", screen.findViewById(R.id.fragment_login_complete_login_button));

            screen = UserSteps.logIn(screen, "demo@example.com", "not-the-password");
            assertTrue(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("The email or password is wrong."));
            assertNotNull("left the login screen", screen.findViewById(R.id.fragment_login_complete_login_button));
            assertNull(UserSteps.loggedInUserKey(screen));

            screen = UserSteps.logIn(screen, "demo@example.com", "coffee-demo-1");
            // Home counts only when the grid both exists and is shown.
            assertTrue("home not shown", screen.findViewById(R.id.fragment_heroimages_grid) != null
                    && screen.findViewById(R.id.fragment_heroimages_grid).isShown());
            if (server != null) {
                assertEquals(server.store().account("demo@example.com").get("userKey").getAsString(),
                        UserSteps.loggedInUserKey(screen));
            }
        } finally {
            // Stops only a server this test started, even when an assertion fails.
            if (server != null) server.stop();
        }
    }
}
