/*
 * Google sign-in from the login screen. The Google button's request is answered with either a
 * signed-in account or a cancel. The outcome is read from the server store, the application's
 * consumer and which screen is shown.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import start.PlayServicesPresent;
import start.ServerBeforeTheApp;
import start.StartApp;
import start.UserSteps;
import stubs.signin.GoogleAccounts;

/** Google sign-in: the login screen's Google button, Google's answer, the token login on the platform. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class GoogleSignInTest extends ServerBeforeTheApp {

    @Test
    public void googleAccountLogsTheConsumerInAndShowsHome() throws Exception {
        Activity screen = UserSteps.openLogin(StartApp.settle(StartApp.launch(null)));
        screen.findViewById(R.id.google_signin).performClick();
        ShadowActivity.IntentForResult signIn = UserSteps.signInRequest(screen);
        // The request code is pinned to a fixed value. receiveResult below finds the request by
        // its intent and delivers the result under this code.
        assertEquals(22532, signIn.requestCode);

        // signedIn builds the Google result for the given email and names; the app then logs in on
        // the platform, which the server store records.
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, GoogleAccounts.signedIn("demo@example.com", "Dee", "Mo"));
        screen = StartApp.settle(screen);

        assertTrue(server.store().loggedInWithToken("demo@example.com"));
        assertEquals("demo@example.com", ((WhiteLabelApplication) screen.getApplication()).getConsumer().getEmail());
        // A null lookup means the login layout has left the view tree.
        assertNull(screen.findViewById(R.id.login_root_linearlayout));
        assertTrue(screen.findViewById(R.id.fragment_heroimages_grid).isShown());
    }

    @Test
    public void cancelledGoogleSignInStaysOnTheLoginScreen() throws Exception {
        Activity screen = UserSteps.openLogin(StartApp.settle(StartApp.launch(null)));
        screen.findViewById(R.id.google_signin).performClick();
        ShadowActivity.IntentForResult signIn = UserSteps.signInRequest(screen);

        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_CANCELED, GoogleAccounts.cancelled());
        screen = StartApp.settle(screen);

        assertNull(((WhiteLabelApplication) screen.getApplication()).getConsumer());
        // In the cancel case the login layout must still be in the tree and visible.
        assertTrue(screen.findViewById(R.id.login_root_linearlayout).isShown());
    }
}
