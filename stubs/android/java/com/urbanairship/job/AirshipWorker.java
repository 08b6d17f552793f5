// Stand-in for Airship's AirshipWorker (not served here): the WorkManager worker that
// app/dispatch/PayloadDispatcher schedules for Airship jobs. The stand-in runs no Airship job and
// reports success.
package com.urbanairship.job;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class AirshipWorker extends Worker {
    public AirshipWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.success();
    }
}
