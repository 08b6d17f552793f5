package androidx.lifecycle;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

import app.dispatch.PayloadDispatcher;

import kotlin.jvm.functions.Function0;

/**
 * Shrinker-merged Function0 lambdas of the app; the kind picks the body:
 * 9: the theme for ThemedTextStyler's lazy (owner is a Context);
 * 10: "are location services on?" for the start-up permission chain (owner is android.support.v4.media.c_2,
 * whose slot a holds the application); c_2.b() shows the location-settings reminder when this is false.
 */
public final class n0_2 implements Function0<Object> {
    public final Object owner;
    public final int kind;

    public n0_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 9:
                return PayloadDispatcher.getThemeHolder((Context) owner);
            default: {
                Context context = (Context) ((android.support.v4.media.c_2) owner).a;
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                return locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager);
            }
        }
    }
}
