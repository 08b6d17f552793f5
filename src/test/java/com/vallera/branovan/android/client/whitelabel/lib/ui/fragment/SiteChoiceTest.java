package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mbplc.sizzlingapp.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.PlayServicesPresent;
import start.ServerBeforeTheApp;
import start.StartApp;
import start.UserSteps;

/** Sites: the site locator's search narrows its site list; a favourite site is kept on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class, SitesTest.PlayServicesUtilPresent.class})
public class SiteChoiceTest extends ServerBeforeTheApp {

    /** On the "Shops" tab the search field opens the site list, and the typed text narrows it to the server's matches. */
    @Test
    public void siteSearchNarrowsTheSiteList() throws Exception {
        Activity screen = UserSteps.tap(UserSteps.tap(UserSteps.start(), "Close"), "Shops");
        screen.findViewById(R.id.search_button).performClick();
        screen = StartApp.settle(screen);
        List<String> texts = StartApp.visibleTexts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("Corner Coffee Corn Street", "Corner Coffee Clifton Village", "Corner Coffee Harbourside")));

        ((EditText) screen.findViewById(R.id.search_src_text)).setText("clifton");
        screen = StartApp.settle(screen);
        texts = StartApp.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("Corner Coffee Clifton Village"));
        assertFalse(texts.toString(), texts.contains("Corner Coffee Corn Street"));
    }

    /**
     * Signed in without a favourite site, the user is offered the site list; the typed text
     * narrows it, and the chosen site is kept in the server's account.
     */
    @Test
    public void favouriteSiteChosenAfterSignInIsKeptOnTheServer() throws Exception {
        Activity screen = UserSteps.logIn(UserSteps.openLogin(UserSteps.start()), "sam@example.com", "coffee-sam-1");
        assertTrue(UserSteps.shown(screen).toString(), UserSteps.shown(screen).containsAll(List.of("Choose", "Corner Coffee Corn Street", "Corner Coffee Harbourside", "Select")));

        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_search_editor)).setText("harbour");
        screen = StartApp.settle(screen);
        assertFalse(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("Corner Coffee Corn Street"));
        screen = UserSteps.tap(UserSteps.tap(screen, "Corner Coffee Harbourside"), "Select");

        assertFalse(UserSteps.shown(screen).toString(), UserSteps.shown(screen).contains("Select"));
        JsonObject kept = server.store().account("sam@example.com").getAsJsonObject("attributes");
        assertEquals("harbourside", kept.get("site").getAsString());
        assertEquals("Corner Coffee Harbourside", kept.get("siteName").getAsString());
    }
}
