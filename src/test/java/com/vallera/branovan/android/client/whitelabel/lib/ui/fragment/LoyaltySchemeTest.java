/*
 * Reaches a scheme's detail page through the wallet's card carousel and reads it back from the
 * views and from the stub server's store. openJoined joins a scheme and reopens it, swipeToCard
 * fakes leftward drags until the wanted card is current, scrollTo brings a detail row into view,
 * and stamps reads each stamp's state from its content description. The store's point counts are
 * the reference each screen is checked against. One test joins over HTTPS behind the app's back so
 * that the app's own join then fails.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.ServerBeforeTheApp;
import start.StartApp;
import start.UserSteps;

/** Loyalty: a joined scheme's own detail from the wallet: points and transactions, the stamp card, a reward collected; a second join refused. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class LoyaltySchemeTest extends ServerBeforeTheApp {

    @Test
    public void joinedPointsSchemeShowsTheServersTotalAndTransactions() throws Exception {
        Activity screen = openJoined(UserSteps.signIn(UserSteps.start()), "Bean Points");
        // Ten points right after joining, and the screen must show the same total.
        assertEquals(Integer.valueOf(10), server.store().points("demo@example.com", "bean-points"));
        assertTrue(StartApp.visibleTexts(screen).toString(), StartApp.visibleTexts(screen).containsAll(List.of("Bean Points", "10", "points")));
        // -1 scrolls to the last row, where the history and the closing terms sit.
        screen = scrollTo(screen, -1);
        List<String> texts = StartApp.visibleTexts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("Transaction history", "+10", "Points have no cash value.")));
    }

    @Test
    public void stampCardShowsCollectedAndLockedStampsAndCollectsARewardTier() throws Exception {
        Activity screen = openJoined(UserSteps.signIn(UserSteps.start()), "Cup Card");
        assertEquals(Integer.valueOf(5), server.store().points("demo@example.com", "cup-card"));
        // Scrolls to row 2 so that the stamp card is laid out before its grid is read.
        screen = scrollTo(screen, 2);
        // Eight stamps with the first five collected, matching the five points the store holds.
        assertEquals(List.of(true, true, true, true, true, false, false, false), stamps(screen));

        // Taps the fourth stamp, one already collected, to open its reward before Collect is
        // pressed.
        stampGrid(screen).getChildAt(3).findViewById(R.id.loyalty_stamp_template_simple_item_iv).performClick();
        screen = StartApp.settle(screen);
        screen = UserSteps.tap(screen, "Collect");
        // Collecting drops the count from 5 to 1, and the redrawn card shows one collected stamp.
        assertEquals(Integer.valueOf(1), server.store().points("demo@example.com", "cup-card"));
        assertEquals(List.of(true, false, false, false, false, false, false, false), stamps(screen));
    }

    @Test
    public void joiningASchemeJoinedOnAnotherDeviceIsRefused() throws Exception {
        Activity screen = swipeToCard(UserSteps.tap(UserSteps.signIn(UserSteps.start()), "Wallet"), "Coffee Trail");
        // Joins the scheme directly on the server with HTTP Basic credentials, the Base64 of
        // address:password, without the app being told.
        HttpsURLConnection post = (HttpsURLConnection) new URL(server.url() + "search/wallet/corner-coffee-android/loyalty/coffee-trail").openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("demo@example.com:coffee-demo-1".getBytes(StandardCharsets.UTF_8)));
        assertEquals(200, post.getResponseCode());

        screen.findViewById(R.id.wallet_reward_show_code_button).performClick();
        screen = StartApp.settle(screen);
        // The app's own join must show the error view and leave the scheme's points at 0.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_code_error_content).getVisibility());
        assertEquals(Integer.valueOf(0), server.store().points("demo@example.com", "coffee-trail"));
    }

    /** In the wallet: swipes to the scheme's card, joins it ("View code"), then opens it again with "More info". */
    static Activity openJoined(Activity screen, String scheme) throws Exception {
        // Clicking View code performs the join. The steps then go Home and back to Wallet and
        // swipe again to find the card anew before More info is pressed.
        screen = swipeToCard(UserSteps.tap(screen, "Wallet"), scheme);
        screen.findViewById(R.id.wallet_reward_show_code_button).performClick();
        screen = swipeToCard(UserSteps.tap(UserSteps.tap(StartApp.settle(screen), "Home"), "Wallet"), scheme);
        screen.findViewById(R.id.wallet_reward_more_info_button).performClick();
        return StartApp.settle(screen);
    }

    /** Swipes the wallet's card carousel to the left once per card before the one showing this name. */
    private static Activity swipeToCard(Activity screen, String name) throws Exception {
        ViewGroup cards = screen.findViewById(R.id.wallet_reward_carousel_content);
        int swipes = 0;
        // the carousel's first child is a spacer
        while (UserSteps.find(cards.getChildAt(swipes + 1), name) == null) swipes++;
        View carousel = screen.findViewById(R.id.wallet_reward_carousel);
        for (int i = 0; i < swipes; i++) {
            long down = SystemClock.uptimeMillis();
            // Each swipe is a down at x 300, a move to 200 and an up at 100 on one row within 20
            // ms, a leftward drag that moves the carousel on by one card.
            carousel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 100, 0));
            carousel.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
            carousel.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        return StartApp.settle(screen);
    }

    /** Scrolls the shown detail page down to its row at this position (-1: its last row). */
    static Activity scrollTo(Activity screen, int position) throws Exception {
        // The page's rows live in the shown screen's first child fragment, which must be a
        // BaseDetailFragment.
        RecyclerView rows = ((BaseDetailFragment<?>) UserSteps.shownScreen(screen).getChildFragmentManager().getFragments().get(0)).recyclerView;
        // Any negative position maps to the last row: with 5 rows, -1 scrolls to row 4.
        rows.scrollToPosition(position < 0 ? rows.getAdapter().getItemCount() - 1 : position);
        return StartApp.settle(screen);
    }

    private static GridView stampGrid(Activity screen) {
        // The stamp card's container holds the grid as its first child.
        return (GridView) ((ViewGroup) screen.findViewById(R.id.card_stamps_container)).getChildAt(0);
    }

    /** Each stamp on the card: collected or still locked, as its description tells a screen reader. */
    private static List<Boolean> stamps(Activity screen) {
        List<Boolean> collected = new ArrayList<>();
        GridView grid = stampGrid(screen);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A missing description becomes the string null through String.valueOf and so counts
            // as locked.
            collected.add(String.valueOf(grid.getChildAt(i).findViewById(R.id.loyalty_stamp_template_simple_item_iv).getContentDescription())
                    .startsWith("Stamp collected"));
        }
        return collected;
    }
}
