/*
 * Counts activities that have started but not yet stopped across the application, and turns the
 * transitions into SDK foreground and background events. onActivityStarted raises runCount and, on
 * the step from 0 to 1, subscribes the host's message listener to nearby-search, consumer and
 * loyalty-event commands, unless the SDK is disabled. onActivityStopped lowers the count and, once
 * it reaches zero or below, resubscribes to wallet commands through a BackgroundMessageListener,
 * calls enterBackground and resets the count. The host is held weakly, so once it is collected
 * only the counting continues.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.sdk.AppContextHolder;
import app.sdk.BackgroundMessageListener;
import app.sdk.BranovanSdkImpl;

import com.vallera.branovan.android.lib.command.impl.CommandSets;
import com.vallera.branovan.android.sdk.message.MessageListener;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import logging.LogHolder;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Held weakly so that the registered callbacks do not keep the host alive; a cleared reference
     * skips the SDK calls in both the start and stop callbacks.
     */
    public final WeakReference owner;

    /**
     * Read by ForegroundSource.getRunCount; only the start and stop callbacks change it.
     */
    public int runCount;

    public ForegroundTracker(ForegroundSource host) {

        this.runCount = 0;

        this.owner = new WeakReference<>(host);

    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        LogHolder.logger.debug("Callback - activity created", new Object[0]);

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        LogHolder.logger.debug("Callback - activity destroyed", new Object[0]);
    }

    @Override
    public final void onActivityPaused(Activity activity) {

        LogHolder.logger.debug("Callback - activity paused, run count: " + this.runCount, new Object[0]);

    }

    @Override
    public final void onActivityResumed(Activity activity) {

        LogHolder.logger.debug("Callback - activity resumed, run count: " + this.runCount, new Object[0]);

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        LogHolder.logger.debug("Callback - activity save instance state", new Object[0]);
    }

    @Override
    public final void onActivityStarted(Activity activity) {

        LogHolder.logger.debug("Callback - activity started", new Object[0]);

        this.runCount++;

        LogHolder.logger.debug("Callback - activity resumed, run count: " + this.runCount);

        ForegroundSource source = (ForegroundSource) this.owner.get();

        // Only the first start after a zero count counts as entering the foreground; a second
        // activity starting raises the count to 2 and triggers nothing.
        if (this.runCount == 1 && source != null) {
            // The source must be the SDK's AppContextHolder, or this cast throws ClassCastException.
            AppContextHolder holder = (AppContextHolder) source;
            LogHolder.logger.debug("Callback - onForeground()");
            BranovanSdkImpl sdk = holder.sdk;

            if (!AppContextHolder.isDisabled(holder)) {
                LogHolder.logger.debug("Sdk onForeground(), channel: %s", holder.configuration.getChannelKey());
                MessageListener listener = AppContextHolder.getMessageListener(holder);
                HashSet defaultCommands = CommandSets.walletSearchCommands;
                HashSet commands = new HashSet<>();
                commands.addAll(CommandSets.nearbySearchCommands);
                commands.addAll(CommandSets.consumerCommands);
                commands.addAll(CommandSets.loyaltyEventCommands);
                AppContextHolder.subscribe(holder, listener, commands);
            }

        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {

        this.runCount--;

        LogHolder.logger.debug("Callback - activity stopped, run count: " + this.runCount, new Object[0]);

        ForegroundSource source = (ForegroundSource) this.owner.get();

        // Testing for <= 0 also covers a stop that arrives with no matching start: the count goes
        // from 0 to -1, the background path runs, and the count is reset.
        if (this.runCount <= 0 && source != null) {
            AppContextHolder holder = (AppContextHolder) source;
            LogHolder.logger.debug("Callback - onBackground()");
            LogHolder.logger.debug("Sdk onBackground(), channel: %s", holder.configuration.getChannelKey());
            BranovanSdkImpl sdk = holder.sdk;
            MessageListener listener = AppContextHolder.getMessageListener(holder);
            AppContextHolder.subscribe(holder, new BackgroundMessageListener(sdk, listener), CommandSets.walletCommands);
            AppContextHolder.enterBackground(holder);

            // Resetting to 0 means the next start brings the count to exactly 1, so the foreground
            // branch fires again.
            this.runCount = 0;

        }
    }
}
