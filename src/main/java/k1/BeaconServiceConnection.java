package k1;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.beacon.ServiceBinder;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.bt.BeaconScanningService;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import java.lang.ref.WeakReference;

import logging.LogHolder;

/**
 * Service connection chosen by kind. Kind 2 (WhiteLabelApplication.beaconConnection, owner the
 * application): holds the bound BeaconScanningService in app.beaconService and, when a main
 * activity is attached, gives the service that activity and the foreground state.
 */
public final class BeaconServiceConnection implements ServiceConnection {

    public final Object owner;
    public final int kind;

    public BeaconServiceConnection(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        WhiteLabelApplication app = (WhiteLabelApplication) owner;
        BeaconScanningService service = ((ServiceBinder) binder).service;
        LogHolder.logger.debug("Beacon service connected");
        app.beaconService = service;
        Object activity = app.activityRef != null ? app.activityRef.get() : null;
        if (activity instanceof WhiteLabelMainActivity) {
            service.serviceRef = new WeakReference<>((WhiteLabelMainActivity) activity);
            service.setForegroundState(true);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // The binding stays (bound keeps its value) and the system reconnects the service later.
        LogHolder.logger.debug("Beacon service disconnected");
        ((WhiteLabelApplication) owner).beaconService = null;
    }
}
