package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mbplc.sizzlingapp.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.UserSteps;
import stubserver.StubServer;

/**
 * Edit profile: the server enforces complete profiles and now requires a mobile number the
 * seeded account lacks, so signing in asks for it first (forced account update), where a promotion
 * code is also given; then the Account tab's form shows that code and saves a changed name, and
 * Home leaves the saved form. Both saves reach the server and show on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class EditProfileTest {

    private static StubServer.Running server;

    @BeforeClass
    public static void server() throws Exception {
        server = UserSteps.serverBeforeTheApp("enforceAccountUpdate", "true",
                "mandatoryFields", "fullname,email,password,termsAndConditions,mobile");
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void aSignedInUserCompletesTheProfileWhenAskedThenChangesTheName() throws Exception {
        Activity screen = UserSteps.signIn(UserSteps.start());
        assertTrue(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("Please complete your profile to continue."));
        screen = UserSteps.tap(screen, "Complete profile");
        assertTrue(UserSteps.shownScreen(screen).toString(), UserSteps.shownScreen(screen) instanceof RegisterFragment);
        ((EditText) screen.findViewById(R.id.reg_page_phone_editor)).setText("07700900123");
        ((EditText) screen.findViewById(R.id.fragment_register_promo_code_edittext)).setText("STUDENT");
        screen = UserSteps.tap(screen, "Save profile");
        assertEquals("07700900123", server.store().account("demo@example.com").get("phoneNumber").getAsString());
        assertTrue(UserSteps.shownScreen(screen).toString(), UserSteps.shownScreen(screen) instanceof HeroImagesFragment);

        screen = UserSteps.tap(screen, "Account");
        assertTrue(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("Dee Mo"));
        assertEquals("STUDENT", ((EditText) screen.findViewById(R.id.fragment_register_promo_code_edittext)).getText().toString());
        ((EditText) screen.findViewById(R.id.reg_page_name_editor)).setText("Dee Morgan");
        screen = UserSteps.tap(screen, "Save profile");
        assertTrue(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("Your details have been saved."));
        JsonObject account = server.store().account("demo@example.com");
        assertEquals("Dee", account.get("firstName").getAsString());
        assertEquals("Morgan", account.get("lastName").getAsString());
        assertEquals("STUDENT", account.getAsJsonObject("attributes").get("promotionCode").getAsString());
        // the saved form has no unsaved changes: Home leaves it
        screen = UserSteps.tap(screen, "Home");
        assertTrue(UserSteps.shownScreen(screen).toString(), UserSteps.shownScreen(screen) instanceof HeroImagesFragment);
        screen = UserSteps.tap(screen, "Account");
        assertTrue(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("Dee Morgan"));
    }
}
