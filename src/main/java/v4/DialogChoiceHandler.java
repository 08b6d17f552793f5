package v4;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ClickAction;
import com.vallera.branovan.android.client.whitelabel.lib.utils.PermissionHelper;

import kotlin.jvm.functions.Function1;
import permission.PermissionResultCallback;

/**
 * Click action of a permission rationale dialog; kind selects the dialog. Kind 14 is the Bluetooth
 * scan rationale of PermissionRequestLambda: its button makes the BLUETOOTH_SCAN request the
 * rationale stood for, and the request's result goes to the step's completion.
 */
public final class DialogChoiceHandler implements ClickAction {
    public final int kind;
    /** The permission flow's android.support.v4.media.c_2 (slot b holds the main activity). */
    public final Object owner;
    /** The step's completion (a Function1 taking the Boolean outcome). */
    public final Object completion;

    public DialogChoiceHandler(int kind, Object owner, Object completion) {
        this.kind = kind;
        this.owner = owner;
        this.completion = completion;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 14: {
                android.support.v4.media.c_2 builder = (android.support.v4.media.c_2) this.owner;
                WhiteLabelMainActivity activity = (WhiteLabelMainActivity) builder.b;
                PermissionResultCallback callback = new PermissionResultCallback((Function1) this.completion, 3);
                PermissionHelper.requestPermissions(activity.getActivityResultRegistry(), callback, "android.permission.BLUETOOTH_SCAN");
                return;
            }
            default:
                return;
        }
    }
}
