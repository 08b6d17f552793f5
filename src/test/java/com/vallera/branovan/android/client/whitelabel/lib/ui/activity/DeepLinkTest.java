/*
 * Checks two deep links launched as VIEW intents after a first start. A tag link must open
 * SearchResultsFragment2 with the tag name in its arguments. A web link whose Base64 address is
 * cut short must leave WhiteLabelMainActivity running and still showing a screen.
 * UserSteps.shownScreen reads the fragment each resulting activity shows.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SearchResultsFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.StartApp;
import start.UserSteps;
import stubserver.StubServer;

/** Deep links: a link the system resolves to IntentForwardingActivity, which hands it to the main activity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class DeepLinkTest {


    @Test
    public void aLinkOpensTheScreenItNames() throws Exception {
        StubServer.Running server = StartApp.startServerIfNoneRuns();
        try {
            // Tapping "Close" dismisses what the first start shows on top, so the link's screen is
            // the one shownScreen finds next.
            UserSteps.tap(StartApp.settle(StartApp.launch(null)), "Close");
            Activity screen = StartApp.settle(StartApp.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost:8443/app/tag/food"))));
            Fragment shown = UserSteps.shownScreen(screen);
            assertTrue(String.valueOf(shown), shown instanceof SearchResultsFragment2);
            // The tag name travels in the fragment's arguments under "tagName"; the link's path
            // says "food" and the expected value is "Food", so the name must come out capitalized.
            assertEquals("Food", shown.getArguments().getString("tagName"));

            // A web link whose Base64 address was cut short opens no page, and the app keeps running.
            screen = StartApp.settle(StartApp.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost:8443/app/web/aHR0cHM6Ly9sb2NhbGhvc3Q6ODQ0My9tZ"))));
            // Both conditions are needed: the launch must settle on the main activity, and that
            // activity must not be finishing.
            assertTrue(String.valueOf(screen), screen instanceof WhiteLabelMainActivity && !screen.isFinishing());
            // Any non-null fragment passes; the test does not check which screen the app falls
            // back to.
            assertTrue(String.valueOf(UserSteps.shownScreen(screen)), UserSteps.shownScreen(screen) != null);
        } finally {
            if (server != null) server.stop();
        }
    }
}
