package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.keystore.AndroidKeyStoreProvider;
import stubserver.StubServer;

/** The start (J1): the application and the launcher activity from the manifest, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static {
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void splashWaitsForTheFirstSyncThenOpensTheMainScreen() throws Exception {
        StubServer.Running server = StubServer.start(8443);
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            Intent next = null;
            for (int i = 0; i < 200 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                next = shadowOf(splash).getNextStartedActivity();
            }
            assertNotNull("the splash never opened the main screen", next);
            assertEquals(WhiteLabelMainActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
