// Stand-in for the entry class of Google Play services' maps module (the map renderer), which the
// device's Play services app carries and this host lacks. play-services-maps (real) loads this class
// by name from the module (see the maps_dynamite ModuleDescriptor stand-in) and asks it, as its
// ICreator, for the map view, camera update and bitmap descriptor delegates; these come from the
// plain renderer in stubs.maps. Street View and the map fragment delegate are not offered.
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

import stubs.maps.BitmapDescriptors;
import stubs.maps.CameraUpdates;
import stubs.maps.MapViewDelegate;

public class CreatorImpl extends Binder implements zzf {

    public CreatorImpl() {
        attachInterface(this, "com.google.android.gms.maps.internal.ICreator");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** The renderer's kind (2 would ask for the newer renderer's set-up call). */
    @Override
    public int zzd() {
        return 1;
    }

    /** CameraUpdateFactory's delegate. */
    @Override
    public ICameraUpdateFactoryDelegate zze() {
        return new CameraUpdates();
    }

    /** MapFragment's delegate: not offered (the app uses MapView). */
    @Override
    public IMapFragmentDelegate zzf(IObjectWrapper activity) {
        throw new UnsupportedOperationException("The map renderer stand-in offers MapView only");
    }

    /** MapView's delegate. */
    @Override
    public IMapViewDelegate zzg(IObjectWrapper context, GoogleMapOptions options) {
        return new MapViewDelegate((Context) ObjectWrapper.unwrap(context), options);
    }

    @Override
    public IStreetViewPanoramaFragmentDelegate zzh(IObjectWrapper activity) {
        throw new UnsupportedOperationException("No Street View in the map renderer stand-in");
    }

    @Override
    public IStreetViewPanoramaViewDelegate zzi(IObjectWrapper context, StreetViewPanoramaOptions options) {
        throw new UnsupportedOperationException("No Street View in the map renderer stand-in");
    }

    /** BitmapDescriptorFactory's delegate. */
    @Override
    public com.google.android.gms.internal.maps.zzi zzj() {
        return new BitmapDescriptors();
    }

    /** Initialisation with the client's resources and version: nothing to set up. */
    @Override
    public void zzk(IObjectWrapper resources, int clientVersion) {
    }

    @Override
    public void zzl(IObjectWrapper resources, int clientVersion) {
    }

    @Override
    public void zzm(IObjectWrapper context) {
    }
}
