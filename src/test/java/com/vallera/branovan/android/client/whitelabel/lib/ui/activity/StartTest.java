package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.PlayServicesPresent;
import start.StartApp;
import stubserver.StubServer;

/** The start (J1): the launcher activity from the manifest, against the stub server, as the start command runs it. */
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
        } finally {
            if (server != null) server.stop();
        }
    }
}
