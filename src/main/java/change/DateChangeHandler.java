package change;

import android.location.Location;

import androidx.activity.result.ActivityResultCallback;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.RegisterFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.BluetoothEnableCallback;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ClickAction;
import com.vallera.branovan.android.client.whitelabel.lib.utils.MarkerCallback;
import com.vallera.branovan.android.sdk.BranovanSdk;

import java.util.Map;

import app.flow.AppNavigator;
import logging.LogHolder;

/**
 * One small callback whose meaning of {@code owner} depends on {@code kind}:
 * <ul>
 * <li>22: the SDK's location supplier; owner is the WhiteLabelApplication and
 * {@link #getLocation()} gives its last known location.</li>
 * <li>26: the registration form's change listener (date pickers, membership photo, opt-ins,
 * additional texts); owner is the RegisterFragment and {@link #notifyChanged()} re-checks the form
 * silently and enables the complete button only for a valid form.</li>
 * <li>27: the OK action of the "logged out, please log in again" alert; owner is the AppNavigator
 * and {@link #execute()} starts the login.</li>
 * <li>29: the result of a multiple-permissions request; owner is the BluetoothEnableCallback and
 * it is told whether every permission was granted.</li>
 * </ul>
 */
public final class DateChangeHandler implements MarkerCallback, ClickAction, BranovanSdk.LocationProvider,
        ActivityResultCallback<Map<String, Boolean>> {

    public final Object owner;
    public final int kind;

    public DateChangeHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Kind 26: a form field changed. */
    public void notifyChanged() {
        if (this.kind != 26) {
            LogHolder.logger.warn("notifyChanged on change handler kind %d", this.kind);
            return;
        }
        RegisterFragment fragment = (RegisterFragment) this.owner;
        // Before the form is set up there is no button to update.
        if (fragment.completeButton != null) {
            fragment.completeButton.setEnabled(fragment.validateForm(false));
        }
    }

    /** Kind 27: the logout alert's OK button. */
    @Override
    public void execute() {
        if (this.kind != 27) {
            LogHolder.logger.warn("execute on change handler kind %d", this.kind);
            return;
        }
        ((AppNavigator) this.owner).onWelcomeLoginClicked();
    }

    /** Kind 22: the application's last known location, or null. */
    @Override
    public Location getLocation() {
        if (this.kind != 22) {
            LogHolder.logger.warn("getLocation on change handler kind %d", this.kind);
            return null;
        }
        return ((WhiteLabelApplication) this.owner).getLastKnownLocation();
    }

    /** Kind 29: true only when the result is non-empty and every permission was granted. */
    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        if (this.kind != 29) {
            LogHolder.logger.warn("onActivityResult on change handler kind %d", this.kind);
            return;
        }
        boolean allGranted = result != null && !result.isEmpty();
        if (result != null) {
            for (Boolean granted : result.values()) {
                if (granted == null || !granted) {
                    allGranted = false;
                    break;
                }
            }
        }
        ((BluetoothEnableCallback) this.owner).onResult(allGranted);
    }
}
