/*
 * Runs one of two message loops, chosen by kind in the constructor. Kind 0 drives a beacon scan
 * cycle for a weakly held scanning service: message 1 starts a scan and schedules message 2 to
 * stop it after scanTimeMs and a new message 1 after scanIntervalMs, and message 3 clears all
 * pending messages and stops the scan. Kind 1 runs on the main looper for a hero images adapter
 * and fragment: message 0 refreshes the adapter and message 1 rebuilds the fragment's decoration.
 * Kind 0 handling runs while synchronized on the handler's own target object.
 */
package app.beacon;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.bt.BeaconScanningService;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.AlertRunnable;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImagesAdapter;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImagesFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppVersionUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.PermissionHelper;


import logging.LogHolder;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class BeaconHandler extends Handler {
    /**
     * 0 selects the scanning-service loop and 1 the hero-images loop; handleMessage sends every
     * value other than 0 to the hero-images branch.
     */
    public final int kind;
    /**
     * In kind 0 this is a private Object used only as the monitor for message handling; in kind 1
     * it is a WeakReference to the fragment, unwrapped in the default branch.
     */
    public final Object target;
    /**
     * Holds the service (kind 0) or the adapter (kind 1) weakly, so a queued message does not keep
     * either alive; once the reference is cleared, a message only returns or logs.
     */
    public final WeakReference serviceRef;

    public BeaconHandler(HeroImagesAdapter adapter, HeroImagesFragment fragment) {
        // The main looper puts adapter and fragment calls on the UI thread, whichever thread
        // builds the handler.
        super(Looper.getMainLooper());
        this.kind = 1;
        this.serviceRef = new WeakReference<>(adapter);
        this.target = new WeakReference<>(fragment);
    }

    public BeaconHandler(BeaconScanningService service) {
        // Bound to the constructing thread's looper, so that thread must have one, and every scan
        // message is handled there.
        super(Looper.myLooper());
        this.kind = 0;
        this.target = new Object();
        this.serviceRef = new WeakReference<>(service);
    }

    @Override
    public final void handleMessage(Message message) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                BeaconScanningService beaconScanningService = (BeaconScanningService) this.serviceRef.get();
                if (beaconScanningService != null) {
                    synchronized (target) {
                        // Read once per message, so changed service values take effect at the next
                        // start message.
                        int scanInterval = beaconScanningService.scanIntervalMs;
                        int scanTime = beaconScanningService.scanTimeMs;
                        int what = message.what;
                        if (what != 1) {
                            if (what != 2) {
                                if (what != 3) {
                                    LogHolder.logger.warn("Unknown message what: %s", Integer.valueOf(what));
                                } else {
                                    LogHolder.logger.debug("Message destroy received");
                                    // Null removes every pending start and end message, so no scan
                                    // restarts after destroy.
                                    removeCallbacksAndMessages(null);
                                    LogHolder.logger.debug("executeDestroyBtLeScan");
                                    beaconScanningService.executeStopBtLeScan();
                                }
                            } else {
                                LogHolder.logger.debug("Message end received");
                                // An end message that arrives after scanning already stopped, for
                                // example after a failed start, is only logged.
                                if (beaconScanningService.scanning) {
                                    beaconScanningService.executeStopBtLeScan();
                                } else {
                                    LogHolder.logger.debug("Not stopping scan as not scanning");
                                }
                            }
                        } else {
                            String startText = "Message start received, scanInterval:" + scanInterval + " scanTime:" + scanTime;
                            LogHolder.logger.debug(startText);
                            PermissionHelper permissions = ((WhiteLabelApplication) beaconScanningService.getApplication()).permissions;
                            boolean scanPermitted;
                            // The scan permission only exists from API 31 on
                            if (AppVersionUtils.sdkVersion >= 31 && !permissions.isPermissionGranted("android.permission.BLUETOOTH_SCAN")) {
                                scanPermitted = false;
                            } else {
                                scanPermitted = true;
                            }
                            BluetoothAdapter bluetoothAdapter = beaconScanningService.bluetoothAdapter;
                            // A null adapter does not block the start; only an adapter that exists
                            // but is disabled, or a missing permission, does.
                            if ((bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) || !scanPermitted) {
                                LogHolder.logger.debug("Start message received, but bluetooth off / scan permissions: %s", Boolean.valueOf(scanPermitted));
                                LogHolder.logger.debug("Going to sleep for %s milliseconds or until bluetooth on / permissions received", Integer.valueOf(86400000));
                                // Drops queued start and end messages before parking, so only the
                                // single long retry below stays pending.
                                removeMessages(1);
                                removeMessages(2);
                                beaconScanningService.executeStopBtLeScan();
                                // 86,400,000 ms is 24 hours; lastCommandTime records when the next
                                // start is due and matches the delay of the message sent below.
                                beaconScanningService.lastCommandTime = System.currentTimeMillis() + 86400000L;
                                // The retry message runs these same checks again, so the loop
                                // stays parked in 24-hour steps until both pass.
                                sendMessageDelayed(Message.obtain(this, 1), 86400000L);
                            } else if (!beaconScanningService.scanning) {
                                LogHolder.logger.debug("executeStartBtLeScan");
                                try {
                                    beaconScanningService.startLeScan();
                                    // Set only after startLeScan returns; if it throws, scanning
                                    // stays false, the cycle below is still scheduled, and the
                                    // next start message tries again.
                                    beaconScanningService.scanning = true;
                                } catch (Exception e) {
                                    LogHolder.logger.error(e, "exception when starting le scan", new Object[0]);
                                }
                                // Clearing first leaves at most one pending start and one pending
                                // end, however many start messages arrive.
                                removeMessages(1);
                                removeMessages(2);
                                // Example: scanTime 10000 and scanInterval 60000 stop the scan 10
                                // s from now and queue the next start 60 s from now.
                                sendMessageDelayed(Message.obtain(this, 2), scanTime);
                                long currentTimeMillis = System.currentTimeMillis();
                                long interval = scanInterval;
                                beaconScanningService.lastCommandTime = currentTimeMillis + interval;
                                sendMessageDelayed(Message.obtain(this, 1), interval);
                            } else {
                                LogHolder.logger.debug("Not starting scan as already scanning!");
                            }
                        }
                    }
                    return;
                }
                return;
            default:
                int code = message.what;
                // Message 0 refreshes the grid, then handles the one-time delete dialog and the
                // what's-new display.
                if (code == 0) {
                    RecyclerView.Adapter adapter = (HeroImagesAdapter) this.serviceRef.get();
                    if (adapter != null) {
                        LogHolder.logger.debug("Calling notify dataset changed!");
                        try {
                            adapter.notifyDataSetChanged();
                            WeakReference fragmentRef = (WeakReference) target;
                            if (fragmentRef != null) {
                                HeroImagesFragment heroImagesFragment = (HeroImagesFragment) fragmentRef.get();
                                // A fragment popped before this message ran has no activity left.
                                if (heroImagesFragment != null && heroImagesFragment.isAdded()) {
                                    AppPreferences preferences = heroImagesFragment.getApp().prefs;
                                    String key = AppPreferences.showDeleteDialog;
                                    // The flag is cleared right after the alert is posted, so the
                                    // alert is queued once each time the flag is set.
                                    if (preferences.preferences.getBoolean(key, false)) {
                                        WhiteLabelMainActivity act = heroImagesFragment.getAct();
                                        View view = act.fragmentContainer;
                                        if (view != null) {
                                            // The alert runs later from the view's queue; without
                                            // a container no alert is shown, but the flag below is
                                            // still cleared.
                                            view.post(new AlertRunnable(act, 1));
                                        }
                                        heroImagesFragment.getApp().prefs.preferences.edit().putBoolean(key, false).apply();
                                    }
                                    heroImagesFragment.getAct().showWhatsNew((ViewGroup) heroImagesFragment.getView());
                                }
                            }
                        } catch (IllegalStateException e) {
                            // RecyclerView throws IllegalStateException when notified while it is
                            // computing a layout or scrolling; the refresh is then logged and
                            // dropped.
                            LogHolder.logger.warn(e, "Illegal state when trying to update hero grid", new Object[0]);
                        }
                    } else {
                        LogHolder.logger.debug("Cannot notify adapter as it is null!");
                    }
                } else if (code == 1) {
                    Reference reference = (WeakReference) target;
                    if (reference != null) {
                        HeroImagesFragment heroImagesFragment = (HeroImagesFragment) reference.get();
                        if (heroImagesFragment != null) {
                            String tag = HeroImagesFragment.DISPLAY_ATTRIBUTES_KEY;
                            heroImagesFragment.rebuildDecoration();
                        }
                    }
                }
                return;
        }
    }
}
