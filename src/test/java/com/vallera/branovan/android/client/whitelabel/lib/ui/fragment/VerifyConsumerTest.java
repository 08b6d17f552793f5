/*
 * Tests phone verification with the server's verification feature on. The account banner's
 * "Resend" refuses an empty number and then sends a code to the typed number. A link with a code
 * that was not sent is rejected, and the link with the sent token marks the account verified and
 * removes the banner. One stub server, started before the app, is shared by the class and stopped
 * after it.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.mbplc.sizzlingapp.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.StartApp;
import start.UserSteps;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Verify phone: the account screen's banner sends a code to the number typed, and the code's
 * link verifies it; an empty number and a wrong code are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class VerifyConsumerTest {

    // The field is static so the @BeforeClass and @AfterClass methods, and the test, all use the
    // same running server.
    private static StubServer.Running server;

    @BeforeClass
    public static void server() throws Exception {
        // The flag is passed when the server starts, so the app sees verification enabled from its
        // first sync.
        server = UserSteps.serverBeforeTheApp("verificationEnabled", "true");
    }

    @AfterClass
    public static void stopServer() {
        // The null check covers a failed start in @BeforeClass.
        if (server != null) server.stop();
    }

    @Test
    public void theBannerSendsACodeWhoseLinkVerifiesThePhone() throws Exception {
        Activity screen = UserSteps.tap(UserSteps.signIn(UserSteps.start()), "Account");
        assertTrue(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("Your phone number is not verified yet."));

        // This first "Resend" is pressed with no number typed, and it must be refused.
        screen = UserSteps.tap(screen, "Resend");
        assertTrue(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("Please enter your phone number."));
        ((EditText) screen.findViewById(R.id.reg_page_phone_editor)).setText("07700 900123");
        screen = UserSteps.tap(screen, "Resend");
        assertTrue(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("Message sent"));
        Store.Message text = server.store().outbox().get(0);
        // The typed "07700 900123" is sent to "07700900123" with the space removed, as a
        // PHONE_NUMBER message; index 0 works because this is the first message sent.
        assertEquals("07700900123 PHONE_NUMBER", text.to + " " + text.kind);

        // This token was not issued, so the app must show the error and the server must still mark
        // the phone unverified.
        screen = openLink("https://localhost/app/verification/000000");
        assertTrue(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("The verification code is not valid or has expired"));
        assertFalse(server.store().account("demo@example.com").get("smsVerified").getAsBoolean());

        // The token from the outbox message is the one the server accepts.
        screen = openLink("https://localhost/app/verification/" + text.token);
        assertTrue(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("Your phone number is verified."));
        assertTrue(server.store().account("demo@example.com").get("smsVerified").getAsBoolean());
        screen = UserSteps.tap(screen, "Account");
        // On the account screen, the banner is gone once the phone is verified.
        assertFalse(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("Your phone number is not verified yet."));
    }

    // Launches the app with a VIEW intent for the link and returns the settled screen it lands on.
    private static Activity openLink(String link) throws Exception {
        return StartApp.settle(StartApp.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
    }
}
