// Stand-in for Airship's permission result receiver (not served here): com.urbanairship.permission
// .PermissionsActivity sends it the outcome (Bundle "granted"), and it hands the consumer a
// permission.PermissionRequestResult (GRANTED or DENIED) on the given handler.
package app.receiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import androidx.core.util.Consumer;

import permission.PermissionRequestResult;
import permission.PermissionStatus;

public final class ResultForwarder extends ResultReceiver {
    public final Consumer consumer;

    public ResultForwarder(Handler handler, Consumer consumer) {
        super(handler);
        this.consumer = consumer;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        boolean granted = resultData != null && resultData.getBoolean("granted", false);
        consumer.accept(new PermissionRequestResult(granted ? PermissionStatus.GRANTED : PermissionStatus.DENIED, false));
    }
}
