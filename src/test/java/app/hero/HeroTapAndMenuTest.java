package app.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.DetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImagesFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.InviteListFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SearchResultsFragment2;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WalletRewardFragment;
import com.vallera.branovan.android.sdk.model.HeroImage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.ServerBeforeTheApp;
import start.StartApp;
import start.UserSteps;

/** A hero tile (an image tile or a web tile) and a bottom-menu item open their target screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class HeroTapAndMenuTest extends ServerBeforeTheApp {

    @Test
    public void tappingATileOrAMenuItemOpensItsScreen() throws Exception {
        Activity screen = StartApp.settle(StartApp.launch(null));
        screen = UserSteps.tap(screen, "Close"); // what's new

        // The first tile is the server's OFFER hero for the free filter coffee: its detail opens.
        RecyclerView tiles = screen.findViewById(R.id.fragment_heroimages_grid);
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen = StartApp.settle(screen);
        assertEquals(DetailFragment.class, UserSteps.shownScreen(screen).getClass());
        List<String> texts = StartApp.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("Free filter coffee"));

        // The last tile is the INVITE hero: the invite list.
        screen = UserSteps.tap(screen, "Home");
        assertEquals(HeroImagesFragment.class, UserSteps.shownScreen(screen).getClass());
        tiles = screen.findViewById(R.id.fragment_heroimages_grid);
        tiles.findViewHolderForAdapterPosition(tiles.getAdapter().getItemCount() - 1).itemView.performClick();
        screen = StartApp.settle(screen);
        assertEquals(InviteListFragment.class, UserSteps.shownScreen(screen).getClass());

        // The web tile (the server's points page, a WALLET hero): its page shows once loaded, and a
        // tap on it opens the wallet. The touch goes to the page itself: the host's WebView has no
        // engine to lay it out.
        screen = UserSteps.tap(screen, "Home");
        tiles = screen.findViewById(R.id.fragment_heroimages_grid);
        tiles.scrollToPosition(6);
        screen = StartApp.settle(screen);
        View tile = tiles.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("hero-points-tile", ((HeroImage) tile.getTag()).getHeroImageKey());
        WebView page = tile.findViewById(R.id.fragment_heroimages_webview_tile);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.isShown());
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 20, 20, 0));
        screen = StartApp.settle(screen);
        assertEquals(WalletRewardFragment.class, UserSteps.shownScreen(screen).getClass());

        // A bottom-menu item: Browse.
        screen = UserSteps.tap(screen, "Browse");
        assertEquals(SearchResultsFragment2.class, UserSteps.shownScreen(screen).getClass());
    }
}
