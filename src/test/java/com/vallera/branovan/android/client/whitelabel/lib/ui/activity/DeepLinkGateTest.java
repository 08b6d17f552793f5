/*
 * Checks that when the server sets "loginAtStartup" to true, a deep link opened while signed out
 * shows the welcome screen instead of the linked tag page. A first launch takes the app through
 * its start while signed out. The link then arrives as a second launch with a VIEW intent, and the
 * test reads the fragment that activity shows.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WelcomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.StartApp;
import start.UserSteps;
import stubserver.StubServer;

/** Deep links are gated while signed out when the server requires login at start: the welcome screen comes instead. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class DeepLinkGateTest {


    @Test
    public void signedOutWithLoginRequiredALinkLeadsToTheWelcomeScreen() throws Exception {
        // Set before the app starts so the app's first sync already sees that login is required.
        StubServer.Running server = UserSteps.serverBeforeTheApp("loginAtStartup", "true");
        try {
            // The resulting screen is not used; this launch only gets the app through its first
            // start.
            StartApp.settle(StartApp.launch(null));
            Activity screen = StartApp.settle(StartApp.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost:8443/app/tag/food"))));
            Fragment shown = UserSteps.shownScreen(screen);
            // String.valueOf reports which fragment came instead, and prints "null" when nothing
            // is shown.
            assertTrue(String.valueOf(shown), shown instanceof WelcomeFragment);
        } finally {
            server.stop();
        }
    }
}
