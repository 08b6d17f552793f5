package playservices;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Google Play services availability check of the main activity's onStart.
 */
public final class PlayServicesHelper {

    /** Request code of the resolution dialog. */
    public static final int REQUEST_CODE = 9000;

    private PlayServicesHelper() {
    }

    /** True when Play services are missing or outdated and the user can fix it. */
    public static boolean hasResolvableError(final Context context) {
        final GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        final int status = availability.isGooglePlayServicesAvailable(context);
        return status != ConnectionResult.SUCCESS && availability.isUserResolvableError(status);
    }

    public static void showErrorDialog(final Activity activity) {
        final GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        final int status = availability.isGooglePlayServicesAvailable(activity);
        if (status != ConnectionResult.SUCCESS) {
            availability.showErrorDialogFragment(activity, status, REQUEST_CODE);
        }
    }
}
