/*
 * Drives a signed-in user from the home screen's promotion tile to the promo code screen, first
 * submitting a code the server rejects and then one it accepts. After each submit the latest toast
 * is captured, and the server's wallet for the demo account is checked.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.sdk.model.HeroImageScreen;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.PlayServicesPresent;
import start.ServerBeforeTheApp;
import start.UserSteps;

/** Promo code: the home tile opens the promotion code screen; a good code puts its offer in the wallet, a bad one is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class PromoCodeTest extends ServerBeforeTheApp {

    @Test
    public void goodCodeAddsItsOfferToTheWalletAndABadOneIsRefused() throws Exception {
        // Each step returns the activity now showing, and every later step works on that returned
        // screen.
        Activity screen = UserSteps.signIn(UserSteps.start());
        screen = UserSteps.tapHero(screen, HeroImageScreen.PROMOTION);

        ((EditText) screen.findViewById(R.id.fragment_promo_code_editor)).setText("NOT-A-CODE");
        // The bad code goes first, so the empty wallet shows that a refused code adds nothing.
        screen = UserSteps.tap(screen, "Submit");
        // The toast is read straight away, because the later submit replaces it as the latest
        // toast.
        String refused = ShadowToast.getTextOfLatestToast();
        assertTrue(server.store().wallet("demo@example.com").isEmpty());

        ((EditText) screen.findViewById(R.id.fragment_promo_code_editor)).setText("WELCOME");
        screen = UserSteps.tap(screen, "Submit");
        String accepted = ShadowToast.getTextOfLatestToast();
        // The key list must be exactly this one entry, so a refused code that added an offer, or a
        // duplicate, fails the test.
        assertEquals(List.of("welcome-treat"), List.copyOf(server.store().wallet("demo@example.com").keySet()));
        assertEquals("The promo code could not be used.", refused);
        assertEquals("Promo code accepted", accepted);
    }
}
