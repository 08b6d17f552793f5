/*
 * Relays each camera-idle event from a Google map to every listener in listeners, in list order.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.google.android.gms.maps.GoogleMap;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CompositeListener implements GoogleMap.OnCameraIdleListener {

    /**
     * Copy-on-write lets listeners be added or removed during dispatch; the running loop keeps
     * seeing the old snapshot.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();

    @Override
    public final void onCameraIdle() {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            GoogleMap.OnCameraIdleListener listener = (GoogleMap.OnCameraIdleListener) iterator.next();
            listener.onCameraIdle();
        }
    }

}
