/*
 * Saves the muffins offer from the wallet, then opens the wallet's detail pager twice with the JVM
 * default time zone shifted so that the local clock reads 15:00 and then 9:00. The saved offer's
 * page must show the store's code only the first time, and the availability notice and the When
 * card the second time. The zone is changed through TimeZone.setDefault and put back after each
 * test.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.mbplc.sizzlingapp.R;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.ServerBeforeTheApp;
import start.StartApp;
import start.UserSteps;

/**
 * Offer detail: a saved offer's page in the wallet's detail pager shows its barcode only inside the offer's
 * availability window (the muffins offer: 12:00 - 18:00 each day, on the device's clock), else the "when" card's
 * times instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class OfferAvailabilityTest extends ServerBeforeTheApp {

    // Captured when JUnit builds the test instance, before the test changes the default zone.
    private final TimeZone deviceZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void savedOfferShowsItsBarcodeOnlyInsideItsAvailabilityWindow() throws Exception {
        Activity screen = UserSteps.signIn(UserSteps.start());
        screen = UserSteps.tapInRow(UserSteps.tap(screen, "Wallet"), "Two muffins for one", "View code");
        String code = server.store().wallet("demo@example.com").get("muffin-two-for-one");
        // Leaves the code view; the store's code is kept to search the page for later.
        screen.onBackPressed();

        // The zone is set before the page is built, so the page renders with 15:00 on its clock.
        localTimeIs(15);
        screen = LoyaltySchemeTest.openJoined(StartApp.settle(screen), "Bean Points");
        OfferDetailFragment page = offerPage(screen);
        assertNotNull(UserSteps.find(page.getView(), code));
        assertNull(UserSteps.find(page.getView(), "Only available at the times shown"));

        localTimeIs(9);
        // Going back and pressing More info again rebuilds the page under the 9:00 clock.
        screen.onBackPressed();
        screen = StartApp.settle(screen);
        screen.findViewById(R.id.wallet_reward_more_info_button).performClick();
        page = offerPage(StartApp.settle(screen));
        assertNull(UserSteps.find(page.getView(), code));
        assertNotNull(UserSteps.find(page.getView(), "Only available at the times shown"));
        // The When card sits in the last row.
        page.recyclerView.scrollToPosition(page.recyclerView.getAdapter().getItemCount() - 1);
        StartApp.settle(screen);
        assertNotNull(UserSteps.find(page.getView(), "When"));
        assertNotNull(UserSteps.find(page.getView(), "12:00 - 18:00"));
    }

    /** Swipes the wallet's detail pager to the saved offer's page. */
    private static OfferDetailFragment offerPage(Activity screen) throws Exception {
        ViewPager2 pager = screen.findViewById(R.id.fragment_detail_pager);
        // Jumps without animation to the last page, where the saved offer is expected.
        pager.setCurrentItem(((DisplayablePagerAdapter) pager.getAdapter()).items.size() - 1, false);
        StartApp.settle(screen);
        for (Fragment page : UserSteps.shownScreen(screen).getChildFragmentManager().getFragments()) {
            if (page instanceof OfferDetailFragment) return (OfferDetailFragment) page;
        }
        throw new AssertionError("No offer page: " + StartApp.visibleTexts(screen));
    }

    /** Sets the device's time zone so that its clock reads about this hour now. */
    private static void localTimeIs(int hour) {
        // Minutes since midnight UTC, from 0 to 1439.
        int utcMinutes = (int) ((System.currentTimeMillis() / 60000) % (24 * 60));
        // Offset in minutes, folded into -720..719. For 15:00 wanted at 10:30 UTC, 900 - 630 + 720
        // = 990, and minus 720 gives 270, so GMT+04:30. For 9:00 at 22:00 UTC, floorMod(-60, 1440)
        // = 1380, and minus 720 gives 660, so GMT+11:00.
        int offset = Math.floorMod(hour * 60 - utcMinutes + 12 * 60, 24 * 60) - 12 * 60;
        // Builds a custom GMT+hh:mm or GMT-hh:mm ID, so the clock reads the whole hour during the
        // current minute.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }
}
