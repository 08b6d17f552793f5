/*
 * A map view that keeps enclosing containers from stealing touch gestures while a finger is down
 * and can fit its camera around a set of sites. It holds a lifecycle state, maps of sites and
 * trail markers, a loyalty scheme and a weakly held navigator. moveCameraToSites reads the keys of
 * the sites map as Site objects, so that map must be filled before it is called.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.Site;

import app.callbacks.DispatchHandler;

import app.optin.LifecycleState;
import app.optin.LoyaltyTrailMapSiteListener;

import com.google.android.gms.maps.CameraUpdate;

import com.google.android.gms.maps.CameraUpdateFactory;

import com.google.android.gms.maps.GoogleMap;



import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;


import logging.LogHolder;

public class LoyaltyTrailMapView extends MapView
{
	public LifecycleState state;
	public HashMap sites;
	public HashMap trailMarkers;
	public LoyaltyScheme scheme;
	/**
	 * Weakly held, so this view does not keep the navigator from being garbage collected; callers
	 * must check get() for null.
	 */
	public WeakReference<LoyaltyTrailMapSiteListener> navigatorRef;

	public final DispatchHandler callback = new DispatchHandler(this, 14);

	public LoyaltyTrailMapView(Context context, AttributeSet attr)
	{
		super(context, attr);
		// The view starts in UNKNOWN until a caller sets a real state.
		setState(LifecycleState.UNKNOWN);
	}
	
	@Override
	public final boolean dispatchTouchEvent(MotionEvent event)
	{
		int action = event.getAction();
		LogHolder.logger.debug("Dispatch touch event:" + event.getAction());
		LogHolder.logger.debug("Parent:" + getParent());
		// ACTION_DOWN stops the parent from intercepting, so pans reach the map instead of a
		// scrolling container; ACTION_UP lets the parent intercept again.
		switch (action) 
		{
			case MotionEvent.ACTION_DOWN:
				getParent().requestDisallowInterceptTouchEvent(true);
				break;	
			case MotionEvent.ACTION_UP:
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
		}
		
		super.dispatchTouchEvent(event);
		
		// The result of super is ignored, so the whole gesture stream stays with this view.
		return true;
	}

	public LifecycleState getState()
	{
		return state;
	}

	public void setState(final LifecycleState value)
	{
		state = value;
	}

	public void setNavigator(LoyaltyTrailMapSiteListener navigator)
	{
		navigatorRef = new WeakReference(navigator);
	}

	public static void moveCameraToSites(final LoyaltyTrailMapView $this, GoogleMap multiHolder)
	{
		// Tracks whether any site has a location, because building bounds with no included points
		// throws.
		boolean hasValidPoint = false;
		LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
		for (Map.Entry siteDelegateEntry : (Set<Map.Entry>) $this.sites.entrySet())
		{
			Location location = ((Site) siteDelegateEntry.getKey()).getLocation();
			if (location != null)
			{
				boundsBuilder.include(new LatLng(location.getLatitude(), location.getLongitude()));
				hasValidPoint = true;
			}
		}
		if (hasValidPoint)
		{
			// A padding of 0 fits the bounds to the view edges; sites at (51,0) and (52,1) give
			// bounds from south-west (51,0) to north-east (52,1).
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 0);
			// Sends the camera change to the map (GoogleMap.moveCamera, transaction code 4); a
			// RemoteException comes back wrapped as the unchecked RuntimeRemoteException.
			multiHolder.moveCamera(cameraUpdate);
		}
	}
}
