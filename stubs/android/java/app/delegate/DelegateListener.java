// Stand-in for the Airship listener the permission copy adds to the push manager's listener list
// while a notification channel is being created (not served here). onChannelCreated(enabled)
// delivers the request result to the consumer the copy gave it.
package app.delegate;

import androidx.core.util.Consumer;

import permission.PermissionRequestResult;
import permission.PermissionStatus;

public final class DelegateListener {
    public final PermissionDelegate delegate;
    public final Consumer consumer;

    public DelegateListener(PermissionDelegate delegate, Consumer consumer) {
        this.delegate = delegate;
        this.consumer = consumer;
    }

    public void onChannelCreated(boolean notificationsEnabled) {
        consumer.accept(new PermissionRequestResult(notificationsEnabled ? PermissionStatus.GRANTED : PermissionStatus.DENIED, false));
    }
}
