// Stand-in for Airship's notification-channel registry (not served here), as the permission copy
// uses it: its executor runs app.runnable.ChannelTask, which creates a channel.
package app.channels;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ChannelStore {
    public final Context context;
    public final Object executor;

    public ChannelStore(Context context) {
        this(context, Executors.newSingleThreadExecutor());
    }

    public ChannelStore(Context context, Executor executor) {
        this.context = context.getApplicationContext();
        this.executor = executor;
    }
}
