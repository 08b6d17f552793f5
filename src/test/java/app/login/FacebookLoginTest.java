/*
 * Covers Facebook login from the login screen. The button's click leaves a started-for-result
 * request, and the test answers it with Facebook's result intent. On success it checks the token
 * login on the server, the stored consumer and the home grid; on cancel it checks that there is no
 * consumer and the login screen is still shown.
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
import stubs.signin.FacebookLogin;

/** Facebook log in: the login screen's Facebook button, Facebook's answer, the token login on the platform. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class FacebookLoginTest extends ServerBeforeTheApp {

    @Test
    public void facebookLoginLogsTheConsumerInAndShowsHome() throws Exception {
        Activity screen = UserSteps.openLogin(StartApp.settle(StartApp.launch(null)));
        screen.findViewById(R.id.fragment_login_facebook_login_button).performClick();
        // signInRequest returns the activity the button started for a result; its intent is passed
        // back below so that the result matches that request.
        ShadowActivity.IntentForResult signIn = UserSteps.signInRequest(screen);

        // loggedIn builds the result from the request intent with the given email and names.
        // receiveResult delivers it as the result of that request.
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, FacebookLogin.loggedIn(signIn.intent, "demo@example.com", "Dee", "Mo"));
        screen = StartApp.settle(screen);

        assertTrue(server.store().loggedInWithToken("demo@example.com"));
        assertEquals("demo@example.com", ((WhiteLabelApplication) screen.getApplication()).getConsumer().getEmail());
        // The login layout must be gone from the view tree, not only hidden.
        assertNull(screen.findViewById(R.id.login_root_linearlayout));
        assertTrue(screen.findViewById(R.id.fragment_heroimages_grid).isShown());
    }

    @Test
    public void cancelledFacebookLoginStaysOnTheLoginScreen() throws Exception {
        Activity screen = UserSteps.openLogin(StartApp.settle(StartApp.launch(null)));
        screen.findViewById(R.id.fragment_login_facebook_login_button).performClick();
        ShadowActivity.IntentForResult signIn = UserSteps.signInRequest(screen);

        // The cancelled result is still built from the request intent, so it is delivered to the
        // same pending request.
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_CANCELED, FacebookLogin.cancelled(signIn.intent));
        screen = StartApp.settle(screen);

        assertNull(((WhiteLabelApplication) screen.getApplication()).getConsumer());
        assertTrue(screen.findViewById(R.id.login_root_linearlayout).isShown());
    }
}
