package tasks;

import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;

import app.push.PushRouter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Completion lambda under the shrinker's class name. Kind 5 (PushRouter.dispatch, OFFER_USED and
 * STAMP_COLLECTED): receives the wallet item matching the push (null when none matched, see
 * CallbackListener kind 1) and presents the offer event in the app with it.
 */
public final class CallbackTask implements Function1 {
    public final Object owner;
    public final int kind;

    public CallbackTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
            case 5:
                ((PushRouter) owner).presentInApp((Displayable) result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("Unknown CallbackTask kind " + kind);
        }
    }
}
