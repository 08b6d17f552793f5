package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.StartApp;
import start.UserSteps;
import stubserver.StubServer;

/** The start: the launcher activity from the manifest, against the stub server, as the start command runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class StartTest {


    @Test
    public void splashWaitsForTheFirstSyncThenShowsHomeWithTheServersMenuAndTiles() throws Exception {
        StubServer.Running server = StartApp.startServerIfNoneRuns();
        try {
            Activity screen = StartApp.settle(StartApp.launch(null));
            assertEquals(WhiteLabelMainActivity.class, screen.getClass());
            List<String> texts = StartApp.visibleTexts(screen);
            assertTrue(texts.toString(), texts.containsAll(List.of("Home", "Wallet", "Shops", "Browse", "Account")));
            RecyclerView tiles = screen.findViewById(R.id.fragment_heroimages_grid);
            assertTrue("no hero tiles", tiles.getAdapter().getItemCount() > 1);
            // The bar's colour is the colour resource's value (not its id); the server's overrideColours give the label's,
            // and the selected label, which the server leaves alone, is the text colour resource, not its item's background.
            TextView wallet = (TextView) UserSteps.find(screen, "Wallet");
            View item = wallet;
            while (!(item instanceof app.hero.BottomMenuItem)) item = (View) item.getParent();
            assertEquals(screen.getColor(R.color.bottom_menu_bar_background_color), ((ColorDrawable) item.getBackground()).getColor());
            assertEquals(0xFFCFD8DC, wallet.getCurrentTextColor());
            assertEquals(screen.getColor(R.color.bottom_menu_bar_text_color), ((TextView) UserSteps.find(screen, "Home")).getCurrentTextColor());
        } finally {
            if (server != null) server.stop();
        }
    }
}
