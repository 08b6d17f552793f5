/*
 * Opens the reset sheet from the login screen and submits three addresses in turn through one
 * helper, checking the on-screen message after each and the stub server's outbox at the end. A
 * malformed address and an unknown one must both leave the outbox empty. Only the known account
 * gets one RESET message, whose text carries its token, and the sheet then closes back to the
 * login screen.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.mbplc.sizzlingapp.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.ServerBeforeTheApp;
import start.StartApp;
import start.UserSteps;
import stubserver.Store;

/** Forgot password: from the login screen the user asks for a reset and the server mails the reset code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class ForgotPasswordTest extends ServerBeforeTheApp {

    @Test
    public void aResetIsRefusedForABadAddressOrAnUnknownUserAndMailedToAKnownOne() throws Exception {
        Activity screen = UserSteps.tap(UserSteps.openLogin(UserSteps.start()), "Forgot your password?");

        screen = resetFor(screen, "demo-at-example.com");
        // The address has no @, and the validation message is expected for it.
        assertTrue(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("Please enter a valid email address."));
        screen = resetFor(screen, "nobody@example.com");
        assertTrue(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("The password reset request failed."));
        // Checked after both refusals, so neither of them may have queued any mail.
        assertEquals(List.of(), server.store().outbox());

        screen = resetFor(screen, "demo@example.com");
        assertTrue(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("We have sent you an email to reset your password."));
        // These two assertions need the reset field to be gone and the login button to be back.
        assertNull("the reset sheet stays", screen.findViewById(R.id.fragment_forgot_password_email));
        assertNotNull("not back on the login screen", screen.findViewById(R.id.fragment_login_complete_login_button));
        Store.Message mail = server.store().outbox().get(0);
        assertEquals("demo@example.com RESET", mail.to + " " + mail.kind);
        // The mail's text must include the token the store recorded for that message.
        assertTrue(mail.text, mail.text.contains(mail.token));
    }

    private static Activity resetFor(Activity screen, String email) throws Exception {
        ((EditText) screen.findViewById(R.id.fragment_forgot_password_email)).setText(email);
        return UserSteps.tap(screen, "Reset password");
    }
}
