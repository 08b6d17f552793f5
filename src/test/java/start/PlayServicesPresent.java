package start;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's Play services app, which the host lacks: Play services answer that they are present
 * and current (Robolectric's shadows-playservices, served only as 4.13, doesn't load in 4.18.1),
 * and their security provider is installed (the JVM's own providers serve TLS here).
 */
@Implements(GoogleApiAvailability.class)
public class PlayServicesPresent {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }

    @Implements(ProviderInstaller.class)
    public static class ProviderInstalled {

        @Implementation
        protected static void installIfNeededAsync(Context context, ProviderInstaller.ProviderInstallListener listener) {
            listener.onProviderInstalled();
        }
    }
}
