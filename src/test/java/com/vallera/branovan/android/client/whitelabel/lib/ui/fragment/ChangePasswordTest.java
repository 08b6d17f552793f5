/*
 * Drives the signed-in Account form's password row through two saves and checks each one against
 * the stub server's account store, reached through the inherited server field. The weak attempt
 * must leave the seeded password working, and the strong one must replace it, so that afterwards
 * only the new password is accepted.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.CustomPasswordEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.ServerBeforeTheApp;
import start.UserSteps;

/**
 * Change password where the app offers it to a signed-in user, the account form's password
 * row: a weak password is refused, a strong one replaces the old one on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class ChangePasswordTest extends ServerBeforeTheApp {

    @Test
    public void theAccountFormRefusesAWeakPasswordAndChangesToAStrongOne() throws Exception {
        Activity screen = UserSteps.tap(UserSteps.signIn(UserSteps.start()), "Account");

        screen = saveWithPassword(screen, "abc");
        assertTrue(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("Please fill in all required fields."));
        // The refused save must not have reached the server, so the old password still works.
        assertTrue(server.store().acceptsPassword("demo@example.com", "coffee-demo-1"));

        screen = saveWithPassword(screen, "new-coffee-22");
        assertTrue(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("Your details have been saved."));
        assertTrue(server.store().acceptsPassword("demo@example.com", "new-coffee-22"));
        // Checked last, so the test proves the password was replaced and not merely joined by a
        // second accepted one.
        assertFalse(server.store().acceptsPassword("demo@example.com", "coffee-demo-1"));
    }

    // Types into the editor's inner text field and taps Save profile; the caller must keep the
    // returned Activity, because the next step acts on it.
    private static Activity saveWithPassword(Activity screen, String password) throws Exception {
        ((CustomPasswordEditor) screen.findViewById(R.id.reg_page_password_editor)).editText.setText(password);
        return UserSteps.tap(screen, "Save profile");
    }
}
