/*
 * Binder that hands bound clients the scanning service object directly, so it only works for
 * in-process binding.
 */
package app.beacon;

import android.os.Binder;

import com.vallera.branovan.android.client.whitelabel.lib.bt.BeaconScanningService;

public final class ServiceBinder extends Binder {
    public final BeaconScanningService service;

    public ServiceBinder(BeaconScanningService service) {
        this.service = service;
    }
}
