package com.vallera.branovan.android.client.whitelabel.lib.bt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import start.PlayServicesPresent;
import start.StartApp;
import start.UserSteps;
import stubserver.StubServer;

/**
 * Beacons: while the app scans, an advertiser without a record is passed over and an iBeacon of
 * the server's beacon UUID reports the dwell and shows the server's message in the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesPresent.class, PlayServicesPresent.ProviderInstalled.class})
public class BeaconTest {


    @Test
    public void aScannedIBeaconOfTheServersUuidReportsDwellAndShowsTheServersMessage() throws Exception {
        StubServer.Running server = StartApp.startServerIfNoneRuns();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_SCAN");
            BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService("bluetooth")).getAdapter();
            shadowOf(adapter).setEnabled(true);
            Activity screen = StartApp.settle(StartApp.launch(null));

            // Two advertisers come in range: a device without a record and the iBeacon at Corn Street.
            // The radio reports them to the next scan of the app's duty cycle.
            ShadowBluetoothLeScanner radio = shadowOf(adapter.getBluetoothLeScanner());
            radio.addScanResult(new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:54"), null, -70,
                    SystemClock.elapsedRealtimeNanos()));
            radio.addScanResult(new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"),
                    ScanRecord.parseFromBytes(iBeacon("E2C56DB5DFFB48D2B060D0F5A71096E0", 1, 1)), -60,
                    SystemClock.elapsedRealtimeNanos()));
            int interval = app.getResources().getInteger(com.mbplc.sizzlingapp.R.integer.beacon_scan_interval_ms);
            for (int waited = 0; waited <= interval; waited += 500) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }

            List<String> texts = StartApp.visibleTexts(StartApp.settle(screen));
            assertTrue(texts.toString(), texts.contains("Your free filter coffee is waiting in the offers."));
            // Its "View" closes the card.
            texts = StartApp.visibleTexts(UserSteps.tap(screen, "View"));
            assertFalse(texts.toString(), texts.contains("Your free filter coffee is waiting in the offers."));
            if (server != null) { // (another process's server answers otherwise: its store is not ours to read)
                assertTrue(server.store().dwellReports().toString(), server.store().dwellReports()
                        .contains("ENTRY E2C56DB5-DFFB-48D2-B060-D0F5A71096E0/1/1@central "));
            }
        } finally {
            if (server != null) server.stop();
        }
    }

    /** An iBeacon advertisement: flags, then Apple's manufacturer data (0x02 0x15, UUID, major, minor, power). */
    private static byte[] iBeacon(String uuidHex, int major, int minor) {
        byte[] record = new byte[30];
        byte[] head = {0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15};
        System.arraycopy(head, 0, record, 0, head.length);
        for (int i = 0; i < 16; i++) {
            record[9 + i] = (byte) Integer.parseInt(uuidHex.substring(2 * i, 2 * i + 2), 16);
        }
        record[25] = (byte) (major >> 8);
        record[26] = (byte) major;
        record[27] = (byte) (minor >> 8);
        record[28] = (byte) minor;
        record[29] = (byte) 0xC5;
        return record;
    }
}
