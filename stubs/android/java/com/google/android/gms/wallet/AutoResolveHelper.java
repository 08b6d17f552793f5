// Stand-in for Google Pay's com.google.android.gms.wallet.AutoResolveHelper (play-services-wallet,
// not served here), with resolveTask only (MabWebViewFragment). The real helper shows the payment
// sheet through a headless fragment; this one has no sheet: once the task completes it sends the
// activity its result for requestCode (as the real helper does): RESULT_OK with the result put into
// the Intent, or RESULT_ERROR (1) with the failure's Status under
// "com.google.android.gms.common.api.AutoResolveHelper.status".
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    private AutoResolveHelper() {}

    public static <TResult extends AutoResolvableResult> void resolveTask(Task<TResult> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode;
            if (done.isSuccessful()) {
                resultCode = Activity.RESULT_OK;
                done.getResult().putIntoIntent(data);
            } else {
                Exception e = done.getException();
                Status status = e instanceof ApiException ? ((ApiException) e).getStatus()
                        : new Status(CommonStatusCodes.INTERNAL_ERROR, e != null ? e.getMessage() : null);
                data.putExtra("com.google.android.gms.common.api.AutoResolveHelper.status", status);
                resultCode = RESULT_ERROR;
            }
            try {
                activity.createPendingResult(requestCode, data,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE).send(activity, resultCode, null);
            } catch (PendingIntent.CanceledException ignored) {
                // The activity is gone: nobody is left to take the result.
            }
        });
    }
}
