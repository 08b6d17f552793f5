package app.geofence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;

import java.time.Duration;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import start.DeviceWithPlayServices;
import start.PlayServicesPresent;
import start.StartApp;
import stubs.playservices.GeofencingService;
import stubserver.StubServer;

/** Fence passes that overlap: the fences Play services hold and those the app remembers stay the same. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceWithPlayServices.class,
        shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class GeofencePassesTest {

    @Test
    public void aRemovalByIntentThatEndsAfterAnEarlierAddForgetsThoseFencesAndRegistersThemAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GeofencingService playServices = DeviceWithPlayServices.playServices;
        StubServer.Running server = StartApp.startServerIfNoneRuns();
        try {
            StartApp.settle(StartApp.launch(null)); // (no location permission yet: the sites come, no fence is set up)
            shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
            GeofenceManager fences = ((WhiteLabelApplication) app).fenceManager;
            ShadowLooper main = shadowOf(Looper.getMainLooper());

            // A first pass removes by intent, then asks to add the five sites; Play services add them, and the
            // answer waits on the main thread while a second pass, remembering no fence yet, removes by intent.
            fences.setupFences();
            // Main-thread tasks run one at a time, and none once Play services hold the fences, so the add's answer waits.
            for (int i = 0; i < 1000 && playServices.fences().size() < 5; i++) {
                boolean waiting = !main.isIdle();
                if (playServices.fences().size() >= 5) break;
                if (waiting) main.runOneTask(); else Thread.sleep(10);
            }
            assertEquals(0, fences.trackedFences.size());
            fences.setupFences();
            for (int i = 0; i < 1000 && !playServices.fences().isEmpty(); i++) Thread.sleep(10);
            assertEquals(0, playServices.fences().size());

            for (int i = 0; i < 200 && (playServices.fences().size() < 5 || fences.trackedFences.isEmpty()); i++) {
                main.idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals(5, playServices.fences().size());
            assertEquals(5, new HashSet<>(fences.trackedFences).size());
        } finally {
            if (server != null) server.stop();
        }
    }
}
