package app.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.location.Geofence;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.DeviceWithPlayServices;
import start.PlayServicesPresent;
import start.StartApp;
import stubs.playservices.GeofencingService;
import stubserver.StubServer;

/**
 * Geofences: a location fix registers fences for the server's nearest sites and a refresh fence;
 * entering a site's fence reports the dwell to the server and shows the server's message as a notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceWithPlayServices.class,
        shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class GeofenceTest {

    @Test
    public void aFixRegistersTheNearestSitesFencesAndAFenceEntryReportsAndNotifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GeofencingService playServices = DeviceWithPlayServices.playServices;
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        StubServer.Running server = StartApp.startServerIfNoneRuns();
        try {
            Activity screen = StartApp.settle(StartApp.launch(null));

            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(51.4547);
            fix.setLongitude(-2.5925);
            fix.setAccuracy(12f);
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService("location")).simulateLocation(fix);
            StartApp.settle(screen);
            // The fences (the refresh fence, then the sites') follow the search the fix starts, which a cold first run
            // may still be waiting for.
            for (int i = 0; i < 200 && playServices.fences().size() < 6; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }

            List<String> ids = new ArrayList<>();
            Geofence refresh = null;
            for (GeofencingService.Fence fence : playServices.fences()) {
                ids.add(fence.geofence.getRequestId());
                if (fence.geofence.getRequestId().equals(GeofenceManager.REFRESH_FENCE_ACTION)) refresh = fence.geofence;
            }
            assertTrue(ids.toString(), ids.containsAll(List.of("central", "harbourside", "clifton", "stokes-croft", "temple-meads")));
            assertEquals(ids.toString(), 6, ids.size());
            assertTrue("no refresh fence in " + ids, refresh != null);
            assertEquals(51.4547, refresh.getLatitude(), 1e-6);
            assertEquals(10000f, refresh.getRadius(), 0f);
            assertEquals(150f, playServices.fences().get(0).geofence.getRadius(), 0f);

            // The user leaves the app; the device is in the Corn Street fence: Play services reports it.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
            shadowOf(Looper.getMainLooper()).idle();
            playServices.moveTo(app, fix);
            StartApp.settle(screen);

            if (server != null) { // (another process's server answers otherwise: its store is not ours to read)
                assertTrue(server.store().dwellReports().toString(), server.store().dwellReports().stream()
                        .anyMatch(report -> report.startsWith("ENTRY ") && report.contains("@central")));
            }
            List<Notification> shown = shadowOf((NotificationManager) app.getSystemService("notification")).getAllNotifications();
            assertEquals(1, shown.size());
            assertEquals("Welcome to Corn Street", shadowOf(shown.get(0)).getContentTitle());
            assertEquals("Your free filter coffee is waiting in the offers.", shadowOf(shown.get(0)).getContentText());
        } finally {
            if (server != null) server.stop();
        }
    }
}
