/*
 * Callback that hands each result to a Consumer. When id is 0 the result is read as a
 * PermissionStatus; otherwise it is read as a PermissionRequestResult.
 */
package permission;

import androidx.core.util.Consumer;
import app.util.Callback;

public final class PermissionResultAdapter implements Callback {

    public final int id;
    public final Consumer callback;

    public PermissionResultAdapter(Consumer resultConsumer, int i) {
        this.id = i;
        this.callback = resultConsumer;
    }

    @Override
    public final void onResult(Object obj) {
        Object result;
        switch (this.id) {
            case 0:
                // The casts check the type only. A value of the wrong kind throws
                // ClassCastException before the consumer is called.
                result = (PermissionStatus) obj;
                break;
            default:
                result = (PermissionRequestResult) obj;
                break;
        }
        this.callback.accept(result);
    }
}
