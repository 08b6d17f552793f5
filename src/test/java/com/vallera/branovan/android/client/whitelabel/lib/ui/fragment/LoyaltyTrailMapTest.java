/*
 * Joins Coffee Trail through LoyaltySchemeTest's wallet steps, scrolls its detail to the trail
 * map, and uses SitesTest's map helpers to find one marker per expected site by its description.
 * Clicking one marker and then tapping its title leads to that site's detail page.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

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

/** Loyalty trail map: a joined trail's detail maps the scheme's sites; a site's info window opens that site. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class, SitesTest.PlayServicesUtilPresent.class})
public class LoyaltyTrailMapTest extends ServerBeforeTheApp {

    @Test
    public void trailMapShowsTheSchemesSitesAndOpensOne() throws Exception {
        Activity screen = LoyaltySchemeTest.openJoined(UserSteps.signIn(UserSteps.start()), "Coffee Trail");
        screen = LoyaltySchemeTest.scrollTo(screen, 1);
        // The map card's view holds the map itself as its first child, and the markers are looked
        // up inside it.
        ViewGroup map = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.card_trailmap_mv)).getChildAt(0);
        SitesTest.mapSteady(map);
        for (String site : List.of("Corner Coffee Corn Street", "Corner Coffee Harbourside", "Corner Coffee Clifton Village",
                "Corner Coffee Stokes Croft", "Corner Coffee Temple Meads")) {
            assertNotNull("no marker for " + site, SitesTest.described(map, site));
        }

        SitesTest.described(map, "Corner Coffee Harbourside").performClick();
        // The first click opens the marker's info window, and tapping the site's name there opens
        // its detail.
        screen = UserSteps.tap(StartApp.settle(screen), "Corner Coffee Harbourside");
        List<String> texts = StartApp.visibleTexts(screen);
        // The detail must show the site's name, Navigate, and a code of the same form that
        // LoyaltyTest checks.
        assertTrue(texts.toString(), UserSteps.shownScreen(screen) instanceof SiteDetailFragment
                && texts.containsAll(List.of("Corner Coffee Harbourside", "Navigate"))
                && texts.stream().anyMatch(text -> text.matches("ls\\d+-\\w+")));
    }
}
