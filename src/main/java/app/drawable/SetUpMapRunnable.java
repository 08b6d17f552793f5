package app.drawable;

import app.callbacks.DispatchHandler;

import com.google.android.gms.maps.GoogleMap;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.MapFragmentHolder;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteLocatorFragment;

/**
 * Deferred map setup of the site locator (DelayedResultCallback posts it 1000 ms later when the map
 * arrived before the fragment had an activity): runs SiteLocatorFragment.setUpMap with the
 * arguments the callback had, once the activity is there; without one it is tried no further.
 * kind 1 is the only use.
 */
public final class SetUpMapRunnable implements Runnable {
    public final SiteLocatorFragment fragment;
    public final GoogleMap map;
    public final MapFragmentHolder settings;
    public final DispatchHandler appConfig;
    public final GoogleMap.OnCameraIdleListener resultHolder;
    public final int kind;

    public SetUpMapRunnable(SiteLocatorFragment fragment, GoogleMap map, MapFragmentHolder settings,
                            DispatchHandler appConfig, GoogleMap.OnCameraIdleListener resultHolder, int kind) {
        this.fragment = fragment;
        this.map = map;
        this.settings = settings;
        this.appConfig = appConfig;
        this.resultHolder = resultHolder;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.getAct() != null) {
            fragment.setUpMap(map, settings, appConfig, resultHolder);
        }
    }
}
