// Stand-in for the Play services app's geofencing service (the device side that play-services-location's
// GeofencingClient binds to; this machine has no Play services app). Its binder answers the client's
// service broker and location service interfaces in-process: it keeps the fences added with their
// PendingIntent, removes them by PendingIntent or ids, and, when the device is moved, sends the fences'
// transitions (ENTER, DWELL, EXIT) to their PendingIntent with the extras GeofencingEvent.fromIntent reads.
// The host binds it: bindService of ACTION on package PACKAGE gets binder(). Loitering delays are not
// waited for: a DWELL fence reports DWELL when the device enters it.
package stubs.playservices;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.ICancelToken;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.internal.location.zzab;
import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzei;
import com.google.android.gms.internal.location.zzem;
import com.google.android.gms.internal.location.zzj;
import com.google.android.gms.internal.location.zzo;
import com.google.android.gms.internal.location.zzr;
import com.google.android.gms.internal.location.zzt;
import com.google.android.gms.internal.location.zzv;
import com.google.android.gms.internal.location.zzz;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fences map is the only state; add, remove and the snapshot fences() hold the instance lock,
 * and moveTo walks that snapshot, so the inside flags it sets are written outside the lock.
 */
public final class GeofencingService {
    public static final String ACTION = "com.google.android.location.internal.GoogleLocationManagerService.START";
    public static final String PACKAGE = "com.google.android.gms";

    private static final String BROKER = "com.google.android.gms.common.internal.IGmsServiceBroker";
    private static final String SERVICE = "com.google.android.gms.location.internal.IGoogleLocationManagerService";

    /** A fence as added, with the PendingIntent its transitions go to and whether the device is inside. */
    public static final class Fence {
        public final Geofence geofence;
        public final PendingIntent intent;
        boolean inside;

        Fence(Geofence geofence, PendingIntent intent) {
            this.geofence = geofence;
            this.intent = intent;
        }
    }

    private final Map<String, Fence> fences = new LinkedHashMap<>();
    private final Binder brokerBinder = new Binder();
    private final Binder serviceBinder = new Binder();

    public GeofencingService() {
        brokerBinder.attachInterface(new Broker(), BROKER);
        serviceBinder.attachInterface(new Service(), SERVICE);
    }

    /** What bindService of ACTION on PACKAGE hands the client. */
    public IBinder binder() {
        return brokerBinder;
    }

    /** The fences registered now, in the order they were added. */
    public synchronized List<Fence> fences() {
        return new ArrayList<>(fences.values());
    }

    /**
     * The device is now at the location: each fence whose inside/outside changed sends the transition
     * it was registered for (ENTER or DWELL on entering, EXIT on leaving).
     */
    public void moveTo(Context context, Location location) throws PendingIntent.CanceledException {
        for (Fence fence : fences()) {
            float[] distance = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    fence.geofence.getLatitude(), fence.geofence.getLongitude(), distance);
            boolean inside = distance[0] <= fence.geofence.getRadius();
            if (inside == fence.inside) {
                continue;
            }
            fence.inside = inside;
            int types = fence.geofence.getTransitionTypes();
            // A fence registered for both ENTER and DWELL gets only ENTER here; the real service
            // would also send DWELL once the device has stayed inside for the loitering delay.
            int transition = !inside ? Geofence.GEOFENCE_TRANSITION_EXIT
                    : (types & Geofence.GEOFENCE_TRANSITION_ENTER) != 0 ? Geofence.GEOFENCE_TRANSITION_ENTER
                    : Geofence.GEOFENCE_TRANSITION_DWELL;
            if ((types & transition) != 0) {
                send(context, fence, transition, location);
            }
        }
    }

    private static void send(Context context, Fence fence, int transition, Location location)
            throws PendingIntent.CanceledException {
        ArrayList<byte[]> list = new ArrayList<>();
        list.add(SafeParcelableSerializer.serializeToBytes((SafeParcelable) fence.geofence));
        Intent extras = new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", list)
                .putExtra("com.google.android.location.intent.extra.triggering_location", location);
        fence.intent.send(context, 0, extras);
    }

    private synchronized void add(GeofencingRequest request, PendingIntent intent) {
        for (Geofence geofence : request.getGeofences()) {
            // Each fence starts outside, and neither its expiration duration nor the request's
            // initial trigger is used: the real service drops a fence once it expires and can
            // report a transition at registration when the device is already inside, while here
            // transitions come only from moveTo.
            fences.put(geofence.getRequestId(), new Fence(geofence, intent));
        }
    }

    /** Removes by the request's PendingIntent or by its ids (the two private fields of zzem). */
    private synchronized void remove(zzem request) {
        try {
            for (Field field : zzem.class.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(request);
                if (value instanceof PendingIntent) {
                    fences.values().removeIf(fence -> fence.intent.equals(value));
                } else if (value instanceof List) {
                    fences.keySet().removeAll((List<?>) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private final class Broker implements IGmsServiceBroker {
        @Override
        public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
            // Hands back the location service binder with code 0 for every request; the real
            // broker answers according to the service the request names.
            callbacks.onPostInitComplete(0, serviceBinder, null);
        }

        @Override
        public IBinder asBinder() {
            return brokerBinder;
        }
    }

    /** The location service: geofencing is served, everything else is not. */
    private final class Service implements zzv {
        @Override
        public IBinder asBinder() {
            return serviceBinder;
        }

        @Override
        public void zzd(GeofencingRequest request, PendingIntent intent, zzt callback) throws RemoteException {
            add(request, intent);
            List<String> ids = new ArrayList<>();
            for (Geofence geofence : request.getGeofences()) {
                ids.add(geofence.getRequestId());
            }
            callback.zzb(0, ids.toArray(new String[0]));
        }

        @Override
        public void zze(GeofencingRequest request, PendingIntent intent, IStatusCallback callback) throws RemoteException {
            add(request, intent);
            callback.onResult(Status.RESULT_SUCCESS);
        }

        @Override
        public void zzf(zzem request, zzt callback) throws RemoteException {
            remove(request);
            callback.zzc(0, new String[0]);
        }

        @Override
        public void zzg(zzem request, IStatusCallback callback) throws RemoteException {
            remove(request);
            callback.onResult(Status.RESULT_SUCCESS);
        }

        private RemoteException notServed() {
            return new RemoteException("not served by the geofencing stand-in");
        }

        @Override public void zzh(long a, boolean b, PendingIntent c) throws RemoteException { throw notServed(); }
        @Override public void zzi(com.google.android.gms.location.zzb a, PendingIntent b, IStatusCallback c) throws RemoteException { throw notServed(); }
        @Override public void zzj(ActivityTransitionRequest a, PendingIntent b, IStatusCallback c) throws RemoteException { throw notServed(); }
        @Override public void zzk(PendingIntent a, IStatusCallback b) throws RemoteException { throw notServed(); }
        @Override public void zzl(PendingIntent a) throws RemoteException { throw notServed(); }
        @Override public void zzm(PendingIntent a, SleepSegmentRequest b, IStatusCallback c) throws RemoteException { throw notServed(); }
        @Override public void zzn(PendingIntent a, IStatusCallback b) throws RemoteException { throw notServed(); }
        @Override public void zzo(com.google.android.gms.location.zzad a, zzee b) throws RemoteException { throw notServed(); }
        @Override public LocationAvailability zzp(String a) throws RemoteException { throw notServed(); }
        @Override public void zzq(LastLocationRequest a, zzee b) throws RemoteException { throw notServed(); }
        @Override public void zzr(LastLocationRequest a, zzz b) throws RemoteException { throw notServed(); }
        @Override public Location zzs() throws RemoteException { throw notServed(); }
        @Override public ICancelToken zzt(CurrentLocationRequest a, zzee b) throws RemoteException { throw notServed(); }
        @Override public ICancelToken zzu(CurrentLocationRequest a, zzz b) throws RemoteException { throw notServed(); }
        @Override public void zzv(zzei a) throws RemoteException { throw notServed(); }
        @Override public void zzw(zzee a, LocationRequest b, IStatusCallback c) throws RemoteException { throw notServed(); }
        @Override public void zzx(zzee a, IStatusCallback b) throws RemoteException { throw notServed(); }
        @Override public void zzy(boolean a) throws RemoteException { throw notServed(); }
        @Override public void zzz(boolean a, IStatusCallback b) throws RemoteException { throw notServed(); }
        @Override public void zzA(Location a) throws RemoteException { throw notServed(); }
        @Override public void zzB(Location a, IStatusCallback b) throws RemoteException { throw notServed(); }
        @Override public void zzC(zzr a) throws RemoteException { throw notServed(); }
        @Override public void zzD(LocationSettingsRequest a, zzab b, String c) throws RemoteException { throw notServed(); }
        @Override public void zzE(zzo a) throws RemoteException { throw notServed(); }
        @Override public void zzF(zzj a) throws RemoteException { throw notServed(); }
    }
}
