package permission;

import com.vallera.branovan.android.client.whitelabel.lib.utils.BluetoothEnableCallback;

import kotlin.jvm.functions.Function1;

/**
 * Hands a permission request's outcome to the waiting step of the permission flow
 * (PermissionRequestLambda): kind 2 the notification permission, kind 3 the Bluetooth scan
 * permission. The completion gets Boolean.TRUE only when everything asked for was granted.
 */
public final class PermissionResultCallback implements BluetoothEnableCallback {
    public final Function1 completion;
    public final int kind;

    public PermissionResultCallback(Function1 completion, int kind) {
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public void onResult(boolean granted) {
        this.completion.invoke(Boolean.valueOf(granted));
    }
}
