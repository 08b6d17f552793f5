/*
 * Handles the server's dwell-time verdict for a detected beacon while holding the service's
 * scanLock. On success it applies beacon and location blackouts and delivers the beacon, to the
 * main activity as a push holder when the service is in the foreground or as a system notification
 * otherwise. It then schedules message 1 on the service handler after the blackout delay. A FAILED
 * or FAILED_INVALID response sets the blackout and reschedules without notifying, any other type
 * only removes the beacon blackout, and messages without a beacon are ignored.
 */
package app.beacon;

import android.os.Handler;
import android.os.Message;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.bt.BeaconScanningService;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.sdk.message.DwellTimeMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.model.Beacon;

import app.dispatch.PayloadDispatcher;
import app.push.PushHolder;


import logging.LogHolder;

import app.display.NotificationFactory;

import java.lang.ref.Reference;

public final class DwellTimeListener implements MessageListener {
    /**
     * Held strongly, so this listener keeps the service reachable for as long as the listener
     * itself is referenced.
     */
    public final BeaconScanningService service;

    public DwellTimeListener(BeaconScanningService service) {
        this.service = service;
    }

    @Override
    public final void onMessage(Object obj) {
        DwellTimeMessage dwellTimeMessage = (DwellTimeMessage) obj;
        // Taking scanLock keeps blackout updates and rescheduling from interleaving with other
        // code that locks the same object.
        synchronized (this.service.scanLock) {
            String resultText = "Check beacon message result:" + dwellTimeMessage.getType();
            LogHolder.logger.debug(resultText);
            Beacon beacon = dwellTimeMessage.getBeacon();
            if (beacon != null) {
                boolean inLocationBlackout = false;
                // Stays 0 when major or minor is missing or empty, which makes the rescan message
                // immediate.
                long rescanDelay = 0;
                if (dwellTimeMessage.getType() == DwellTimeMessage.Type.SUCCESS) {
                    LogHolder.logger.debug("Beacon uuid:" + beacon.getUuid());
                    LogHolder.logger.debug("Beacon major:" + beacon.getMajor());
                    LogHolder.logger.debug("Beacon minor:" + beacon.getMinor());
                    LogHolder.logger.debug("Beacon screen:" + beacon.getScreen());
                    LogHolder.logger.debug("Beacon message:" + beacon.getMessage());
                    LogHolder.logger.debug("Beacon resource:" + beacon.getResource());
                    LogHolder.logger.debug("Beacon location:" + beacon.getLocation());
                    LogHolder.logger.debug("Beacon isPost: %s", Boolean.valueOf(beacon.isPost()));
                    if (beacon.getMajor() != null && beacon.getMinor() != null && beacon.getMajor().length() > 0 && beacon.getMinor().length() > 0) {
                        // The returned value becomes the rescan delay, so the next start waits out
                        // this beacon's blackout.
                        rescanDelay = BeaconScanningService.setBeaconBlackout(this.service, beacon);
                    }
                    if (!CommonUtils.isBlankString(beacon.getLocation())) {
                        Long locationBlackout = BeaconScanningService.getLocationBlackout(this.service, beacon.getLocation());
                        // Blacked out only while the current time is before the stored end time; a
                        // null or past time starts a new blackout and lets this beacon be
                        // published.
                        if (locationBlackout != null && System.currentTimeMillis() < locationBlackout.longValue()) {
                            LogHolder.logger.debug("Is in location blackout for: " + (locationBlackout.longValue() - System.currentTimeMillis()) + " ms");
                            inLocationBlackout = true;
                        } else {
                            LogHolder.logger.debug("Not in location blackout! Adding location blackout now");
                            BeaconScanningService.setLocationBlackout(this.service, beacon.getLocation());
                        }
                    }
                    if (!inLocationBlackout) {
                        BeaconScanningService beaconScanningService = this.service;
                        // Foreground delivery needs a live activity; if its weak reference is
                        // gone, the beacon is only logged and no notification is shown.
                        if (beaconScanningService.inForeground) {
                            Reference activityReference = beaconScanningService.serviceRef;
                            WhiteLabelMainActivity whiteLabelMainActivity;
                            if (activityReference != null) {
                                whiteLabelMainActivity = (WhiteLabelMainActivity) activityReference.get();
                            } else {
                                whiteLabelMainActivity = null;
                            }
                            if (whiteLabelMainActivity != null) {
                                whiteLabelMainActivity.handlePushHolder(PushHolder.copy(PayloadDispatcher.toBeaconEvent(beacon), null, null, true, 7167));
                            } else {
                                LogHolder.logger.debug("App seems to be in foreground but as activity ref null cannot publish beacon notification!");
                            }
                        } else {
                            WhiteLabelApplication whiteLabelApplication = (WhiteLabelApplication) beaconScanningService.getApplication();
                            if (whiteLabelApplication != null) {
                                // Background path: builds a notification from the beacon and
                                // publishes it; skipped when there is no application object.
                                NotificationFactory publisher = new NotificationFactory(whiteLabelApplication, 3);
                                publisher.publish(publisher.build(beacon));
                            }
                        }
                    } else {
                        LogHolder.logger.debug("Not publishing beacon notification as beacon notifications turned off or in location blackout");
                    }
                    // Removing first keeps a single pending message 1, so repeated verdicts do not
                    // stack rescans.
                    this.service.handler.removeMessages(1);
                    Handler handler = this.service.handler;
                    handler.sendMessageDelayed(handler.obtainMessage(1), rescanDelay);
                } else if (dwellTimeMessage.getType() != DwellTimeMessage.Type.FAILED && dwellTimeMessage.getType() != DwellTimeMessage.Type.FAILED_INVALID) {
                    LogHolder.logger.debug("Got failed connection response, not setting blackouts, will execute again soon");
                    BeaconScanningService.removeBeaconBlackout(this.service, beacon);
                } else {
                    LogHolder.logger.debug("Got failed server response, scanning again in:" + this.service.scanIntervalMs);
                    // Same blackout rule as on success, so the rescan waits out the blackout, or
                    // runs at once when major or minor is missing.
                    if (beacon.getMajor() != null && beacon.getMinor() != null && beacon.getMajor().length() > 0 && beacon.getMinor().length() > 0) {
                        rescanDelay = BeaconScanningService.setBeaconBlackout(this.service, beacon);
                    }
                    this.service.handler.removeMessages(1);
                    Handler failureHandler = this.service.handler;
                    failureHandler.sendMessageDelayed(Message.obtain(failureHandler, 1), rescanDelay);
                }
            }
        }
    }
}
