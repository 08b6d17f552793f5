/*
 * Runs the Azure B2C flow end to end against a stub server set to the Azure identity service and
 * started once for the class. A scripted B2C answer is queued before the welcome screen's login
 * button is clicked. The first test then checks the platform login, the stored consumer, the home
 * grid and MSAL's account list, and finally that the logout link clears the consumer and the
 * accounts. The second test queues a cancel and checks that nothing is signed in. The extra
 * shadows and the instrumented MSAL packages keep the sign-in inside the test process.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.mbplc.sizzlingapp.R;
import com.microsoft.identity.common.adal.internal.AuthenticationSettings;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.IntentForwardingActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.StartApp;
import start.UserSteps;
import stubs.signin.AzureB2C;
import stubserver.StubServer;

/** Log in through Azure B2C: MSAL's interactive sign-in from the welcome screen, the token login on the platform. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class,
        ShadowB2CBrowserStep.class, ShadowB2CNetwork.class},
        instrumentedPackages = {"com.microsoft.identity.common.components", "com.microsoft.identity.common.java.net"})
public class AzureSignInTest {

    // The static block sets MSAL's secret key and then starts the server, before any test launches
    // the app. A checked exception from the start is rethrown unchecked because a static
    // initializer cannot throw one.
    static final StubServer.Running SERVER;

    static {
        // The key store stand-in has no RSA key pairs, which MSAL wraps its cache key with; MSAL's own
        // option of an app-supplied AES key takes their place.
        AuthenticationSettings.INSTANCE.setSecretKey(new byte[32]);
        try {
            SERVER = UserSteps.serverBeforeTheApp("identityService", "MICROSOFT_AZURE");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @AfterClass
    public static void stopServer() {
        SERVER.stop();
    }

    @Test
    public void b2cSignInLogsTheConsumerInAndShowsHome() throws Exception {
        Activity screen = UserSteps.tap(StartApp.settle(StartApp.launch(null)), "Account");

        // nextSignIn queues the answer for the next interactive sign-in, so it must come before
        // the click.
        AzureB2C.nextSignIn("demo@example.com");
        screen.findViewById(R.id.fragment_welcome_login_button).performClick();
        screen = StartApp.settle(screen);

        assertTrue(SERVER.store().loggedInWithToken("demo@example.com"));
        assertEquals("demo@example.com", ((WhiteLabelApplication) screen.getApplication()).getConsumer().getEmail());
        assertTrue(screen.findViewById(R.id.fragment_heroimages_grid).isShown());
        assertEquals(Boolean.TRUE, hasAccounts((WhiteLabelMainActivity) screen));

        // the account page's "log out" link, as the system hands it to the app
        screen = StartApp.settle(StartApp.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost:8443/app/logout"))
                .setClassName(screen, IntentForwardingActivity.class.getName())));

        // Opened as a VIEW link through IntentForwardingActivity, the logout must leave no
        // consumer and no MSAL account.
        assertNull(((WhiteLabelApplication) screen.getApplication()).getConsumer());
        assertEquals(Boolean.FALSE, hasAccounts((WhiteLabelMainActivity) screen));
    }

    @Test
    public void cancelledB2cSignInStaysOnTheWelcomeScreen() throws Exception {
        Activity screen = UserSteps.tap(StartApp.settle(StartApp.launch(null)), "Account");

        AzureB2C.nextCancel();
        screen.findViewById(R.id.fragment_welcome_login_button).performClick();
        screen = StartApp.settle(screen);

        // A false value here shows the queued cancel was taken by this sign-in.
        assertFalse(AzureB2C.waiting());
        assertNull(((WhiteLabelApplication) screen.getApplication()).getConsumer());
        assertTrue(screen.findViewById(R.id.fragment_welcome_login_button).isShown());
        assertEquals(Boolean.FALSE, hasAccounts((WhiteLabelMainActivity) screen));
    }

    // Turns MSAL's callback into a return value. The answer arrives through the main looper, so
    // each round idles the looper and then sleeps 50 ms, for up to 100 rounds (about 5 s of
    // sleep). If no answer comes, it returns null, which fails the comparisons against TRUE or
    // FALSE.
    static Boolean hasAccounts(WhiteLabelMainActivity screen) throws Exception {
        AtomicReference<Boolean> answer = new AtomicReference<>();
        // The Kotlin callback must return Unit, hence Unit.INSTANCE.
        screen.azureHelper.hasAccounts(found -> {
            answer.set((Boolean) found);
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return answer.get();
    }
}
