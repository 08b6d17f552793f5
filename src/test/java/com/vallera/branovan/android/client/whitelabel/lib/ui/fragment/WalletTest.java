/*
 * Signs in and opens the wallet, which must list the server's schemes and offers with a "Last
 * updated" banner. Viewing an offer's code saves that offer on the server and shows the code the
 * server issued. With the server stopped, "Refresh" must turn the banner into a failure message
 * that still gives the last update time.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.ServerBeforeTheApp;
import start.StartApp;
import start.UserSteps;

/**
 * The wallet and an offer saved from it, whose code it then shows;
 * its banner tells when the wallet was last synced, and that its refresh failed with the server gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class WalletTest extends ServerBeforeTheApp {

    @Test
    public void walletListsTheServersSchemesAndOffersAndSavesAnOfferWhoseCodeItShows() throws Exception {
        Activity screen = UserSteps.signIn(UserSteps.start());
        screen = UserSteps.tap(screen, "Wallet");
        List<String> texts = StartApp.visibleTexts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("Bean Points", "Coffee Trail", "Free filter coffee",
                "Two muffins for one", "£10 gift card")));
        // The timestamp must look like dd/dd/dddd dd:dd; only the format is checked, not the
        // value.
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.matches("Last updated \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d")));
        // Listing the wallet saves nothing, so the server's wallet is still empty here.
        assertEquals(Map.of(), server.store().wallet("demo@example.com"));

        screen = UserSteps.tapInRow(screen, "Free filter coffee", "View code");
        Map<String, String> held = server.store().wallet("demo@example.com");
        // Opening "View code" saves exactly this one offer.
        assertEquals(List.of("free-filter-coffee"), List.copyOf(held.keySet()));
        // The on-screen code must equal the code stored on the server for that offer.
        assertTrue(StartApp.visibleTexts(screen).toString(), StartApp.visibleTexts(screen).contains(held.get("free-filter-coffee")));

        // The server is stopped in the middle of the test, so the refresh fails; the shared class
        // setup is left with a server already stopped.
        server.stop();
        screen = UserSteps.tap(screen, "Refresh");
        List<String> failed = StartApp.visibleTexts(screen);
        // Only the start of the message is fixed, because the time that follows varies.
        assertTrue(failed.toString(), failed.stream().anyMatch(text -> text.startsWith("Your wallet could not be updated. Last updated ")));
    }
}
