/*
 * Receives BLE scan callbacks and only logs batches and failures. For each single result that has
 * a scan record, it reads the service through a weak reference while synchronized on scanner.k,
 * and requires app configuration, the SDK and a beaconUuid setting. It then parses the raw record
 * into frames: iBeacon frames give uuid, major and minor directly, and other frames fall back to
 * hex-encoding the whole record and reading fixed offsets. onBeaconFound is called once per frame.
 */
package app.beacon;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;

import com.google.android.gms.internal.measurement.k3_2;
import com.vallera.branovan.android.client.whitelabel.lib.bt.BeaconScanningService;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.sdk.BranovanSdk;

import app.support.MultiHolder;

import beaconparser.BeaconFrame;
import beaconparser.BeaconParser;
import beaconparser.IBeaconFrame;


import logging.LogHolder;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * Extracts uuid, major and minor from each scan result. It passes them, with the configured
 * "beaconUuid" preference, to the service's onBeaconFound (the beacon match).
 */
public final class BeaconScanCallback extends ScanCallback {
    /**
     * Its k field is the monitor held in onScanResult, and its e field is unwrapped there as a
     * WeakReference to the service.
     */
    public final k3_2 scanner;

    public BeaconScanCallback(k3_2 scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void onBatchScanResults(List list) {
        super.onBatchScanResults(list);
        LogHolder.logger.debug("Batch scan results!");
    }

    @Override
    public final void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        // Only logged; nothing here stops or restarts scanning.
        String failureText = StringHelpers.concatWithInt("Scanning failed with error code: ", errorCode);
        LogHolder.logger.warn(failureText);
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult scanResult) {
        super.onScanResult(callbackType, scanResult);
        ScanRecord scanRecord = scanResult.getScanRecord();
        // Service UUIDs are logged for debugging only; the steps below use the parsed frames, not
        // this list.
        if (scanRecord != null && scanRecord.getServiceUuids() != null) {
            for (ParcelUuid parcelUuid : scanRecord.getServiceUuids()) {
                String uuidText = "Parcel uuid: " + parcelUuid.toString();
                LogHolder.logger.debug(uuidText);
            }
        } else {
            LogHolder.logger.debug("Scanrecord is null or scanrecord service uuids are null");
        }
        if (scanRecord == null) {
            // A result without an advertisement record carries no beacon.
            return;
        }
        BluetoothDevice bluetoothDevice = scanResult.getDevice();
        // getScanRecord() was checked for null above, so this second call is used directly.
        byte[] bytes = scanResult.getScanRecord().getBytes();
        int rssi = scanResult.getRssi();
        k3_2 scanner = this.scanner;
        // Holding this monitor across parsing and onBeaconFound serialises results from different
        // callback threads with any other code that locks the same object.
        synchronized (scanner.k) {
            BeaconScanningService beaconScanningService = (BeaconScanningService) ((WeakReference) scanner.e).get();
            if (beaconScanningService != null) {
                MultiHolder appConfig = beaconScanningService.appConfig;
                BranovanSdk branovanSdk = beaconScanningService.sdk;
                if (appConfig != null) {
                    appConfig.getConfigurationOrDefault();
                    if (branovanSdk != null) {
                        // A missing key yields null, and the result is then dropped with a
                        // warning.
                        String targetUuid = appConfig.getConfigurationOrDefault().configuration.getString("beaconUuid", null);
                        if (targetUuid == null) {
                            LogHolder.logger.warn("No beacon uuid to look for!");
                            return;
                        }
                        String uuid = "";
                        String major = "";
                        String minor = "";
                        // No parsed frames means onBeaconFound is never called. The values carry over between
                        // frames: a fallback record shorter than 58 hex characters reports the
                        // previous frame's values, or empty strings.
                        Iterator iterator = BeaconParser.INSTANCE.parse(bytes).iterator();
                        while (iterator.hasNext()) {
                            BeaconFrame frame = (BeaconFrame) iterator.next();
                            if (frame instanceof IBeaconFrame) {
                                IBeaconFrame iBeaconFrame = (IBeaconFrame) frame;
                                uuid = iBeaconFrame.uuid.toString();
                                major = "" + iBeaconFrame.major;
                                minor = "" + iBeaconFrame.minor;
                            } else {
                                // Hex-encode the raw record and read the iBeacon fields at fixed offsets
                                char[] hexChars = new char[bytes.length * 2];
                                for (int index = 0; index < bytes.length; index++) {
                                    // Masking turns a negative byte such as -91 into 165 (0xA5),
                                    // so both indexes fall in 0..15.
                                    int value = bytes[index] & 0xff;
                                    int offset = index * 2;
                                    char[] hexDigits = BeaconScanningService.HEX_DIGITS;
                                    hexChars[offset] = hexDigits[value >>> 4];
                                    hexChars[offset + 1] = hexDigits[value & 0xf];
                                }
                                String recordHex = new String(hexChars);
                                String scanText = "onLeScan, device:" + bluetoothDevice + " rssi:" + rssi + " scanRecord:" + recordHex;
                                LogHolder.logger.debug(scanText);
                                // 58 hex characters are 29 bytes, enough to reach the end of the
                                // minor field; a 28-byte record (56 characters) keeps the earlier
                                // values.
                                if (recordHex.length() >= 58) {
                                    // Character offsets map to bytes: 14..18 is bytes 7-8, 18..50
                                    // the 16 uuid bytes 9-24, 50..54 major bytes 25-26, and 54..58
                                    // minor bytes 27-28.
                                    String idHex = recordHex.substring(14, 18);
                                    String uuidHex = recordHex.substring(18, 50);
                                    String majorHex = recordHex.substring(50, 54);
                                    String minorHex = recordHex.substring(54, 58);
                                    LogHolder.logger.debug("Parsing 1. id   : " + idHex);
                                    LogHolder.logger.debug("Parsing 2. uuid : " + uuidHex + " = " + BeaconScanningService.formatUuid(uuidHex));
                                    LogHolder.logger.debug("Parsing 3. major: " + majorHex + " = " + Integer.parseInt(majorHex, 16));
                                    LogHolder.logger.debug("Parsing 4. minor: " + minorHex + " = " + Integer.parseInt(minorHex, 16));
                                    uuid = BeaconScanningService.formatUuid(uuidHex);
                                    // Major and minor are four hex digits read as unsigned values,
                                    // so "00FF" becomes 255 and the range is 0 to 65535.
                                    major = "" + Integer.parseInt(majorHex, 16);
                                    minor = "" + Integer.parseInt(minorHex, 16);
                                }
                            }
                            LogHolder.logger.debug("Beacon data, uuid: %s major: %s minor: %s", uuid, major, minor);
                            // Called for each frame, so a record that parses into several frames
                            // reports several times; the configured target uuid is passed along
                            // unchanged.
                            beaconScanningService.onBeaconFound(targetUuid, uuid, major, minor);
                        }
                        return;
                    }
                }
                // Reached when appConfig or sdk is null, even though the service reference itself
                // was still live.
                LogHolder.logger.debug("Discarding scan results as disp cache or app config is null (no beacon uuid) or sdk is null");
            } else {
                LogHolder.logger.error("Cannot handle scan results as beacon scanning reference is NULL!");
            }
        }
    }
}
