package threading;

import android.os.Handler;
import android.os.Looper;

/**
 * Creates the handlers the main activity posts background steps to (permission flow thread).
 */
public final class HandlerFactory {

    private HandlerFactory() {
    }

    public static Handler createHandler(final Looper looper) {
        return new Handler(looper);
    }
}
