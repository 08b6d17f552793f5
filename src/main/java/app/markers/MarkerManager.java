/*
 * Routes marker events to the MarkerEntry that owns each marker. Each listener method looks the
 * marker up in the inherited objects map and forwards to that entry's listener, returning null or
 * false when there is no entry or no such listener. removeObject and registerListeners work
 * through binder transactions on remote delegates and rethrow RemoteException as
 * RuntimeRemoteException. registerListeners does nothing without a holder. Otherwise it hands this
 * manager to the holder, sends drag, long-click and marker-event binders built on it to the map
 * delegate, then passes it to the holder once more through setAdCallback.
 */
package app.markers;

import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.binder.BinderProxy;
import app.mapbinder.MarkerDelegateProxy;
import app.mapbinder.ParcelWriter;
import app.mapdelegate.MapDelegateProxy;
import app.maplisteners.DragListenerBinder;
import app.maplisteners.LongClickListenerBinder;
import app.maplisteners.MarkerClickListener;
import app.maplisteners.MarkerDragListener;
import app.maplisteners.MarkerEventBinder;
import app.maplisteners.MarkerInfoAdapter;
import app.maplisteners.MarkerLongClickListener;
import app.mapmodel.MapMarker;
import app.mapobjects.MapObjectRegistry;
import app.support.MultiHolder;

import java.util.Map;

public final class MarkerManager extends MapObjectRegistry
    implements MarkerClickListener, MarkerLongClickListener, MarkerInfoAdapter, MarkerDragListener {

  @Override
  public final void onMarkerClick(MapMarker marker) {
    // A marker not registered through any entry has no mapping, so its click is ignored.
    MarkerEntry entry = (MarkerEntry) ((Map) this.objects).get(marker);
    if (entry != null && entry.clickListener != null) {
      entry.clickListener.onMarkerClick(marker);
    }
  }

  @Override
  public final View getInfoWindow(MapMarker marker) {
    MarkerEntry entry = (MarkerEntry) ((Map) this.objects).get(marker);
    if (entry != null && entry.infoAdapter != null) {
      return entry.infoAdapter.getInfoWindow(marker);
    }
    return null;
  }

  @Override
  public final View getInfoContents(MapMarker marker) {
    MarkerEntry entry = (MarkerEntry) ((Map) this.objects).get(marker);
    if (entry != null && entry.infoAdapter != null) {
      return entry.infoAdapter.getInfoContents(marker);
    }
    return null;
  }

  @Override
  public final void onMarkerDrag(MapMarker marker) {
    MarkerEntry entry = (MarkerEntry) ((Map) this.objects).get(marker);
    if (entry != null && entry.dragListener != null) {
      entry.dragListener.onMarkerDrag(marker);
    }
  }

  @Override
  public final boolean onMarkerLongClick(MapMarker marker) {
    MarkerEntry entry = (MarkerEntry) ((Map) this.objects).get(marker);
    if (entry != null && entry.longClickListener != null) {
      return entry.longClickListener.onMarkerLongClick(marker);
    }
    return false;
  }

  @Override
  public final void removeObject(Object item) {
    MapMarker marker = (MapMarker) item;
    try {
      // keeps the checked RemoteException catch valid
      if (false) {
        throw (RemoteException) null;
      }
      BinderProxy delegate = (MarkerDelegateProxy) marker.delegate;
      // Sends transaction code 1 on the marker's own delegate, using the parcel from obtainParcel
      // with nothing further written.
      delegate.transact(delegate.obtainParcel(), 1);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  @Override
  public final void registerListeners() {
    // Without a holder nothing is registered and no error is raised.
    MultiHolder holder = (MultiHolder) this.holder;
    if (holder != null) {
      // The holder receives this manager before any binder is sent.
      holder.sendRemoteCallback(this);
      MultiHolder dragHolder = (MultiHolder) this.holder;
      try {
        // keeps the checked RemoteException catch valid
        if (false) {
          throw (RemoteException) null;
        }
        BinderProxy delegate = (MapDelegateProxy) dragHolder.primary;
        // Each binder is built around this manager, written into a fresh parcel from the map
        // delegate and sent with its own transaction code: 84 here, 30 and 31 below.
        DragListenerBinder binder = new DragListenerBinder(this);
        Parcel parcel = delegate.obtainParcel();
        ParcelWriter.writeBinder(parcel, binder);
        delegate.transact(parcel, 84);
      } catch (RemoteException e) {
        // A failure here is rethrown unchecked, so the remaining registrations are skipped.
        throw new RuntimeRemoteException(e);
      }
      MultiHolder longClickHolder = (MultiHolder) this.holder;
      try {
        if (false) {
          throw (RemoteException) null;
        }
        BinderProxy delegate = (MapDelegateProxy) longClickHolder.primary;
        LongClickListenerBinder binder = new LongClickListenerBinder(this);
        Parcel parcel = delegate.obtainParcel();
        ParcelWriter.writeBinder(parcel, binder);
        delegate.transact(parcel, 30);
      } catch (RemoteException e) {
        throw new RuntimeRemoteException(e);
      }
      MultiHolder eventHolder = (MultiHolder) this.holder;
      try {
        if (false) {
          throw (RemoteException) null;
        }
        BinderProxy delegate = (MapDelegateProxy) eventHolder.primary;
        MarkerEventBinder binder = new MarkerEventBinder(this);
        Parcel parcel = delegate.obtainParcel();
        ParcelWriter.writeBinder(parcel, binder);
        delegate.transact(parcel, 31);
      } catch (RemoteException e) {
        throw new RuntimeRemoteException(e);
      }
      ((MultiHolder) this.holder).setAdCallback(this);
    }
  }

  public MarkerManager(MultiHolder holder) {
    super(holder);
  }
}
