package app.sdk;

import android.content.Context;

import com.vallera.branovan.android.lib.command.impl.CommandSpec;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.MessageListener;

import java.util.HashSet;
import java.util.Set;

import app.lifecycle.ForegroundSource;
import logging.LogHolder;

/**
 * The SDK's lifecycle tracker, made by BranovanSdkImpl when the configuration tracks lifecycle
 * events. Its ForegroundTracker follows the app's activities; on the first start it syncs the
 * foreground command sets, on the last stop the background ones.
 */
public final class AppContextHolder extends ForegroundSource {

    public final BranovanSdkImpl sdk;
    public final BranovanSdkConfiguration configuration;

    public AppContextHolder(BranovanSdkImpl sdk, Context context, BranovanSdkConfiguration configuration) {
        super(context);
        this.sdk = sdk;
        this.configuration = configuration;
    }

    /**
     * True once BranovanSdkImpl.disableLifecycleTracking has run: foreground syncs then stop.
     */
    public static boolean isDisabled(AppContextHolder holder) {
        return !BranovanSdkImpl.isTrackingLifecycle(holder.sdk);
    }

    public static MessageListener getMessageListener(AppContextHolder holder) {
        return BranovanSdkImpl.getGlobalListener(holder.sdk);
    }

    /**
     * Queues a sync of the given specs on the SDK's serial "sync" queue; the listener gets its
     * SyncWithServerMessage.
     */
    public static void subscribe(AppContextHolder holder, MessageListener listener, Set<CommandSpec> commandSpecs) {
        LogHolder.logger.debug("Lifecycle sync, channel: %s, specs: %s", holder.configuration.getChannelKey(), commandSpecs);
        BranovanSdkImpl.runSyncFor(holder.sdk, listener, new HashSet<>(commandSpecs));
    }

    public static void enterBackground(AppContextHolder holder) {
        LogHolder.logger.debug("Sdk in background, channel: %s, run count: %s", holder.configuration.getChannelKey(), holder.getRunCount());
    }
}
