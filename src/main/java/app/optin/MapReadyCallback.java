package app.optin;

import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.TrailLayoutListener;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.LoyaltyTrailMapView;

import app.support.MultiHolder;
import binder.ParcelHelper;
import binder.RemoteProxy;
import infowindow.MyOwnTripInMapsCallback;
import lambdas.HttpService;
import mapdelegate.MapDelegate;
import maps.MapReadyListener;
import maps.MarkerClickStub;

/**
 * Configures the map delegate when the map is ready.
 */
public final class MapReadyCallback implements MapReadyListener {
    public final LoyaltyTrailMapView mapView;
    public final WhiteLabelApplication application;

    public MapReadyCallback(LoyaltyTrailMapView loyaltyTrailMapView, WhiteLabelApplication whiteLabelApplication) {
        this.mapView = loyaltyTrailMapView;
        this.application = whiteLabelApplication;
    }

    @Override
    public final void onResult(MultiHolder multiHolder) {
        WhiteLabelApplication application = this.application;
        // Map settings are sent to the remote map delegate by transaction code.
        if (application.permissions.hasLocationPermission()) {
            // Transaction 22 is sent only with location permission, while 41 below is always sent.
            // Each writes the int 1.
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                RemoteProxy proxy = (MapDelegate) multiHolder.delegate;
                Parcel parcel = proxy.obtainData();
                int marker = ParcelHelper.marker;
                parcel.writeInt(1);
                proxy.transact(parcel, 22);
            } catch (RemoteException e) {
                // Remote failures are rethrown unchecked, which aborts the rest of the setup.
                throw new androidx.fragment.app.x_2(e);
            }
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            RemoteProxy proxy = (MapDelegate) multiHolder.delegate;
            Parcel parcel = proxy.obtainData();
            int marker = ParcelHelper.marker;
            parcel.writeInt(1);
            proxy.transact(parcel, 41);
        } catch (RemoteException e) {
            throw new androidx.fragment.app.x_2(e);
        }
        LayoutInflater inflater = (LayoutInflater) application.getSystemService("layout_inflater");
        multiHolder.setAdCallback(new MyOwnTripInMapsCallback(inflater, 15));
        LoyaltyTrailMapView mapView = this.mapView;
        multiHolder.sendRemoteCallback(mapView.callback);
        HttpService markerListener = new HttpService(this, 26);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            RemoteProxy proxy = (MapDelegate) multiHolder.delegate;
            // The listener is passed as a binder stub so the remote side can call back into it.
            MarkerClickStub stub = new MarkerClickStub(markerListener);
            Parcel parcel = proxy.obtainData();
            ParcelHelper.writeBinder(parcel, stub);
            proxy.transact(parcel, 27);
        } catch (RemoteException e) {
            throw new androidx.fragment.app.x_2(e);
        }
        // The camera moves to the sites through ApiRequestHandler.onMapLoaded.
        multiHolder.sendEventCallback(new ApiRequestHandler(this, multiHolder));
        // The listener is added only while the observer is alive, because a dead observer throws.
        if (mapView.getViewTreeObserver().isAlive()) {
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new TrailLayoutListener(this, multiHolder, 1));
        }
    }
}
