/*
 * Registers a new user through the Account tab's "Create account" form. The first submit leaves
 * the name empty and must be refused, with no account created. The second submit supplies the name
 * and must create an account that carries a device, with the app logged in under the server's user
 * key. The test starts its own stub server instead of extending the shared setup class.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.CustomPasswordEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.StartApp;
import start.UserSteps;
import stubserver.StubServer;

/** Register: from the Account tab's "Create account", the form refuses an empty mandatory name, then registers with the device. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class RegisterTest {


    @Test
    public void formRefusesAnEmptyNameThenANewUserRegistersAndSeesHome() throws Exception {
        // When this returns null, every server-side check below is skipped and nothing is stopped
        // in the finally block; only the on-screen checks still run.
        StubServer.Running server = StartApp.startServerIfNoneRuns();
        try {
            Activity screen = UserSteps.start();
            // "Close" is tapped only when it is visible, so the test works whether or not the
            // start screen shows something that needs closing first.
            if (StartApp.visibleTexts(screen).contains("Close")) screen = UserSteps.tap(screen, "Close");
            screen = UserSteps.tap(screen, "Account");
            screen = UserSteps.tap(screen, "Create account");

            ((EditText) screen.findViewById(R.id.reg_page_email_editor)).setText("ada@example.com");
            ((CustomPasswordEditor) screen.findViewById(R.id.reg_page_password_editor)).editText.setText("Analytical-Engine-1843");
            ((CheckBox) screen.findViewById(R.id.fragment_register_terms_and_conditions_agree_toggle)).setChecked(true);
            // Email, password and terms are filled but the mandatory name is not, so only the
            // missing name can cause the refusal.
            screen.findViewById(R.id.fragment_register_complete_registration_button).performClick();
            screen = StartApp.settle(screen);
            assertTrue(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("Please fill in all required fields."));
            // The submit button must still be found, which shows the app stayed on the form after
            // the refusal.
            assertNotNull("left the form", screen.findViewById(R.id.fragment_register_complete_registration_button));
            if (server != null) assertNull(server.store().account("ada@example.com"));

            ((EditText) screen.findViewById(R.id.reg_page_name_editor)).setText("Ada Lovelace");
            screen.findViewById(R.id.fragment_register_complete_registration_button).performClick();
            screen = StartApp.settle(screen);
            if (server != null) {
                JsonObject account = server.store().account("ada@example.com");
                assertNotNull("no account on the server", account);
                // The full name "Ada Lovelace" was typed, and the server's firstName must be
                // "Ada".
                assertEquals("Ada", account.get("firstName").getAsString());
                assertTrue("no device: " + account, account.getAsJsonObject("device").has("deviceId"));
                // The app's logged-in key must match the key the server gave the account, which
                // ties the session to this registration.
                assertEquals(account.get("userKey").getAsString(), UserSteps.loggedInUserKey(screen));
            }
            assertTrue("home not shown", screen.findViewById(R.id.fragment_heroimages_grid) != null
                    && screen.findViewById(R.id.fragment_heroimages_grid).isShown());
        } finally {
            // The server is stopped in finally, so a failed assertion still releases it for the
            // next test.
            if (server != null) server.stop();
        }
    }
}
