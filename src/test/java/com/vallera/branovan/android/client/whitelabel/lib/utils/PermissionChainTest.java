/*
 * Drives the app's start-up permission requests with location services switched off, answering
 * each request as the system dialog would, and checks their order and the screen they lead to. The
 * test launches and settles the app, then calls answer once per expected request. Each call
 * settles first so the next request has been made, asserts its permission names, optionally grants
 * them, and feeds the result back through the activity's result path.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import start.PlayServicesPresent;
import start.StartApp;
import stubserver.StubServer;

/** The start-up permission chain: location, notifications, Bluetooth scan, then the reminders. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class PermissionChainTest {


    @Test
    public void theChainAsksInItsOrderAndARefusedLocationEndsInTheSettingsReminder() throws Exception {
        StubServer.Running server = StartApp.startServerIfNoneRuns();
        try {
            LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
            // With location off, a refused location permission should leave the location-off
            // reminder as the screen's last state.
            shadowOf(locations).setLocationEnabled(false);
            Activity screen = StartApp.settle(StartApp.launch(null));
            assertEquals(WhiteLabelMainActivity.class, screen.getClass());

            // Refused: nothing is granted, so the check at the end can require that no location
            // updates were started.
            answer(screen, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, false);
            answer(screen, new String[]{"android.permission.POST_NOTIFICATIONS"}, true);
            answer(screen, new String[]{"android.permission.BLUETOOTH_SCAN"}, true);

            // Settling once more lets the last answer take effect before the texts are read.
            List<String> texts = StartApp.visibleTexts(StartApp.settle(screen));
            assertTrue(texts.toString(), texts.contains("Location is off. Turn it on to see sites near you."));
            // An empty listener list means the app registered no request for location updates.
            assertTrue("location updates started without permission", shadowOf(locations).getLocationUpdateListeners().isEmpty());
        } finally {
            if (server != null) server.stop();
        }
    }

    /** The user answers the request the app shows now, which must be for these permissions. */
    private static void answer(Activity screen, String[] permissions, boolean grant) throws Exception {
        // Settling first lets the app issue the request that follows the previous answer before it
        // is read.
        StartApp.settle(screen);
        PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(permissions, request.requestedPermissions);
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // Every permission in one request gets the same answer, so a partial grant is not
            // expressed.
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // Granting in the shadow application makes later permission checks by the app see the
        // grant, matching the results sent back.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // The system's permission dialog answers the activity as the platform does.
        Intent asked = (Intent) PackageManager.class.getMethod("buildRequestPermissionsIntent", String[].class)
                .invoke(screen.getPackageManager(), (Object) permissions);
        // The extras carry the names and results under the keys the platform's permission result
        // reads.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, answer);
    }
}
