/*
 * Executor that, for mode 0, posts each runnable to the Handler held in field k of its v_2 target.
 * For any other mode it wraps the runnable in n_2 and passes it to the target Executor.
 */
package threading;

import android.os.Handler;

import c7.n_2;

import java.util.concurrent.Executor;

import app.workdb.v_2;

public final class HandlerExecutor implements Executor {
    public final int mode;
    public final Object target;

    @Override
    public final void execute(Runnable runnable) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                ((Handler) ((v_2) target).k).post(runnable);
                return;
            default:
                ((Executor) target).execute(new n_2(runnable));
                return;
        }
    }

    public HandlerExecutor(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
