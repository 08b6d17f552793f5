package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.Manifest;
import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.Fragment;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.sdk.model.OpeningHour;
import com.vallera.branovan.android.sdk.model.OpeningHours;

import java.util.Arrays;
import change.DateChangeHandler;
import kotlin.jvm.internal.Intrinsics;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Depending on the wrapped target: permission checks and requests, opening hours of a bundler, and fragment
 * visibility updates for a dialog manager.
 *
 */
public final class PermissionHelper implements OpeningHours{
    /**
     * The type depends on the caller. Each group of methods casts this to what it needs: Context,
     * ModelUtils.OpeningHoursBundler or DialogManager. A mismatched target throws
     * ClassCastException.
     */
    public final Object target;

    public PermissionHelper(Context context) {
        // Only this constructor rejects null. The Object constructor accepts anything.
        Intrinsics.checkNotNullParameter(context, "context");
        this.target = context;
    }

    public PermissionHelper(Object target) {
        this.target = target;
    }

    /**
     * Checks the permission with given name.
     * @param permission Permission to check for.
     * @return True if permission has been granted. False otherwise.
     */
    public boolean isPermissionGranted(String permission) {
        // Only a result of 0 counts as granted.
        return ContextCompat.checkSelfPermission((Context)this.target, permission) == 0;
    }


    /**
     * Checks if the coarse or fine location permission has been granted. If the device is pre-marshmallow,
     * permissions are also considered to have been granted.
     * @return True if permissions have been granted or the device api level is below marshmallow.
     */
    public boolean hasLocationPermission() {
        // Either coarse or fine location is enough. Below Marshmallow this is always true.
        return !AppVersionUtils.isMarshmallowOrLater() ||
               isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) ||
               isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Checks if the background location permission has been granted. Below API level 29 this falls back to
     * {@link #hasLocationPermission()}.
     * @return True if the applicable location permissions have been granted.
     */
    public boolean hasBackgroundLocationPermission() {
        // Background location is a separate permission from API 29. Below that, foreground
        // location is enough.
        return AppVersionUtils.sdkVersion >= 29 ? isPermissionGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) : hasLocationPermission();
    }


    /**
     * Requests the given permissions through the activity result registry. With no permissions given, the
     * callback is told at once that they are granted.
     * @param registry The registry used to launch the request.
     * @param callback Receives the result.
     * @param permissions Permissions
     */
    public static void requestPermissions(ActivityResultRegistry registry, BluetoothEnableCallback callback, String... permissions) {
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        // With no permissions, nothing is registered and the callback gets true immediately.
        if ((permissions.length == 0 ? 1 : 0) != 0) {
            callback.onResult(true);
        } else {
            // The key is the first permission plus a random UUID, for example
            // "android.permission.CAMERA-<uuid>". Each call therefore registers under a fresh key.
            String key = String.format("%s-%s", Arrays.copyOf(new Object[]{permissions[0], UUID.randomUUID()}, 2));
            final DateChangeHandler handler = new DateChangeHandler(callback, 29);
            final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String[]> registered = registry.register(key, contract, result -> {
                handler.onActivityResult(result);
                launcher[0].unregister();
            });
            launcher[0] = registered;
            registered.launch(((Collection<String>) Arrays.asList(permissions)).toArray(new String[0]));
        }
    }



    /**
     * @return Bank holiday opening hours.
     */
    @Override
    public List<OpeningHour> getBankHolidays() {
        // Each day reads its hours from the bundler under a fixed key, such as "ot.ban" here.
        return ModelUtils.OpeningHoursBundler.getOpeningHours((ModelUtils.OpeningHoursBundler) this.target, "ot.ban");
    }

    /**
     * @return Friday opening hours.
     */
    @Override
    public List<OpeningHour> getFriday() {
        return ModelUtils.OpeningHoursBundler.getOpeningHours((ModelUtils.OpeningHoursBundler) this.target, "ot.fri");
    }

    /**
     * @return Monday opening hours.
     */
    @Override
    public List<OpeningHour> getMonday() {
        return ModelUtils.OpeningHoursBundler.getOpeningHours((ModelUtils.OpeningHoursBundler) this.target, "ot.mon");
    }

    /**
     * @return Saturday opening hours.
     */
    @Override
    public List<OpeningHour> getSaturday() {
        return ModelUtils.OpeningHoursBundler.getOpeningHours((ModelUtils.OpeningHoursBundler) this.target, "ot.sat");
    }

    /**
     * @return Sunday opening hours.
     */
    @Override
    public List<OpeningHour> getSunday() {
        return ModelUtils.OpeningHoursBundler.getOpeningHours((ModelUtils.OpeningHoursBundler) this.target, "ot.sun");
    }

    /**
     * @return Thursday opening hours.
     */
    @Override
    public List<OpeningHour> getThursday() {
        return ModelUtils.OpeningHoursBundler.getOpeningHours((ModelUtils.OpeningHoursBundler) this.target, "ot.thu");
    }

    /**
     * @return Tuesday opening hours.
     */
    @Override
    public List<OpeningHour> getTuesday() {
        return ModelUtils.OpeningHoursBundler.getOpeningHours((ModelUtils.OpeningHoursBundler) this.target, "ot.tue");
    }

    /**
     * @return Wednesday opening hours.
     */
    @Override
    public List<OpeningHour> getWednesday() {
        return ModelUtils.OpeningHoursBundler.getOpeningHours((ModelUtils.OpeningHoursBundler) this.target, "ot.wed");
    }

    public final void updateFragmentVisibility(String friendlyName) {
        DialogManager dialogManager = (DialogManager) this.target;
        // The dialog is removed only for the "lower_dialog" display type, matched ignoring case.
        if (dialogManager.displayType.equalsIgnoreCase("lower_dialog")) {
            dialogManager.removeDialog(friendlyName);
        }

        dialogManager.application.sitesHelper.getClass();
        WhiteLabelMainActivity activity = dialogManager.activity;
        // Throws here if the dialog manager has no activity.
        Intrinsics.checkNotNullParameter(activity, "activity");
        View viewById;

        // The container may hold no fragment, or a fragment with no view. Both cases skip the view
        // updates.
        Fragment fragmentByIdx = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragmentByIdx != null) {
            viewById = fragmentByIdx.getView();
        } else {
            viewById = null;
        }

        if (viewById != null) {
            viewById.setVisibility(View.VISIBLE);
        }
        if (viewById != null) {
            viewById.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
        // The screen state is reset even when no fragment view was found.
        activity.getCurrentScreenOrDefault().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);

    }
}
