/*
 * Checks that a NEW_OFFER push makes the app sync its wallet and show an offer the server issued
 * after sign-in. The test opens the Wallet tab and confirms the offer is absent. It then issues
 * the offer in the server's store and delivers a push with action "new_offer" through UAirship. It
 * checks the screen, the server's wallet, and the voucher shown behind "View code".
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.urbanairship.UAirship;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.ServerBeforeTheApp;
import start.StartApp;
import start.UserSteps;

/** Push notifications, offer events: a NEW_OFFER push makes the app sync its wallet, which then shows the offer the server issued. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class OfferEventPushTest extends ServerBeforeTheApp {

    @Test
    public void aNewOfferPushBringsTheIssuedOfferIntoTheWalletOnScreen() throws Exception {
        Activity screen = UserSteps.tap(UserSteps.signIn(UserSteps.start()), "Wallet");
        // Absent before the push, so its appearance afterwards can only come from the sync the
        // push triggers.
        assertFalse(StartApp.visibleTexts(screen).toString(), StartApp.visibleTexts(screen).contains("Welcome treat"));

        // issueOffer returns the voucher code, which must appear on the screen opened by "View
        // code" at the end.
        String voucher = server.store().issueOffer("demo@example.com", "welcome-treat");
        Bundle push = new Bundle();
        push.putString("alert", "A welcome treat is waiting in your wallet");
        push.putString("action", "new_offer");
        // The resource names the issued offer's key, the same "welcome-treat" passed to issueOffer
        // above.
        push.putString("resource", "welcome-treat");
        UAirship.f().f.deliverPush(RuntimeEnvironment.getApplication(), push);
        // Settling before reading the texts gives the work the push started a chance to reach the
        // screen.
        screen = StartApp.settle(screen);

        List<String> texts = StartApp.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("Welcome treat"));
        // The user's server wallet must hold exactly this one key, so the sync after the push left
        // no extra offer there.
        assertEquals(List.of("welcome-treat"), List.copyOf(server.store().wallet("demo@example.com").keySet()));
        screen = UserSteps.tapInRow(screen, "Welcome treat", "View code");
        assertTrue(StartApp.visibleTexts(screen).toString(), StartApp.visibleTexts(screen).contains(voucher));
    }
}
