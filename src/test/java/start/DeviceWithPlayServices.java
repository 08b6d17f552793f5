package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;

import stubs.playservices.GeofencingService;

/**
 * The app on a device whose Play services serve geofencing before the app starts: the app's onCreate makes its
 * geofencing client, which Play services connect at once.
 */
public class DeviceWithPlayServices extends WhiteLabelApplication {
    public static GeofencingService playServices;

    @Override
    public void onCreate() {
        playServices = new GeofencingService();
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(GeofencingService.ACTION).setPackage(GeofencingService.PACKAGE),
                new ComponentName(GeofencingService.PACKAGE, "GoogleLocationManagerService"), playServices.binder());
        super.onCreate();
    }
}
