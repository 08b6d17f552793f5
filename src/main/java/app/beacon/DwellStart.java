package app.beacon;

import com.vallera.branovan.android.sdk.model.Beacon;

/**
 * A beacon dwell in progress, kept in BeaconScanningService.dwellStarts: zone is the beacon whose exit
 * is reported, lastSeen the time (System.currentTimeMillis()) the beacon was last seen. The dwell-exit
 * check (telemetry.ScheduledTask) reports an exit once lastSeen is more than 60 s old.
 */
public final class DwellStart {
    public final Beacon zone;
    public long lastSeen;

    public DwellStart(Beacon zone, long lastSeen) {
        this.zone = zone;
        this.lastSeen = lastSeen;
    }
}
