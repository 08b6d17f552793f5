/*
 * Walks the wallet into two offers' detail pages. Saving the first through the collect button must
 * put a code in the stub server's wallet, and the page then shows that code. The second offer is
 * saved directly on the server before the app's own save, which must then show the error view with
 * Try again and add nothing. The wallet's keys are compared as an ordered list, so exactly the two
 * saves must be there.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mbplc.sizzlingapp.R;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.ServerBeforeTheApp;
import start.StartApp;
import start.UserSteps;

/** Offer detail: opened from the wallet, it saves the offer; a save of an offer already issued is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class OfferDetailTest extends ServerBeforeTheApp {

    @Test
    public void detailSavesTheOfferAndASecondSaveIsRefusedAsAlreadyIssued() throws Exception {
        Activity screen = UserSteps.signIn(UserSteps.start());
        screen = UserSteps.tap(screen, "Wallet");
        screen = UserSteps.tapInRow(screen, "Free filter coffee", "More info");
        // The detail counts as open once the offer's description is on screen.
        assertTrue(StartApp.visibleTexts(screen).toString(),
                StartApp.visibleTexts(screen).contains("A free regular filter coffee at any of our shops."));
        screen.findViewById(R.id.detail_collect_button).performClick();
        screen = StartApp.settle(screen);
        // The code is read from the store, so the page must show what the server issued.
        String code = server.store().wallet("demo@example.com").get("free-filter-coffee");
        assertTrue(StartApp.visibleTexts(screen).toString(), StartApp.visibleTexts(screen).contains(code));

        screen.onBackPressed();
        screen = StartApp.settle(screen);
        screen = UserSteps.tapInRow(screen, "Two muffins for one", "More info");
        // Issued on the server after the page opened, so the page still offers to save it.
        savedOnAnotherDevice("muffin-two-for-one");
        screen.findViewById(R.id.detail_collect_button).performClick();
        screen = StartApp.settle(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_code_error_content).getVisibility());
        assertTrue(StartApp.visibleTexts(screen).toString(), StartApp.visibleTexts(screen).contains("Try again"));
        // Exactly two entries, so the refused save added none.
        assertEquals(List.of("free-filter-coffee", "muffin-two-for-one"),
                List.copyOf(server.store().wallet("demo@example.com").keySet()));
    }

    /** The member saves the offer from another device: the app here has not heard of it. */
    private static void savedOnAnotherDevice(String offerKey) throws Exception {
        HttpsURLConnection post = (HttpsURLConnection) new URL(
                RuntimeEnvironment.getApplication().getString(R.string.sdk_server_url) + "search/wallet/corner-coffee-android/offer/" + offerKey).openConnection();
        post.setRequestMethod("POST");
        // Needed before getOutputStream, which sends the empty JSON body.
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        // HTTP Basic credentials: the Base64 of address:password for the seeded account.
        post.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                "demo@example.com:coffee-demo-1".getBytes(StandardCharsets.UTF_8)));
        try (OutputStream body = post.getOutputStream()) {
            body.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request, and 200 means the offer is now issued.
        assertEquals(200, post.getResponseCode());
    }
}
