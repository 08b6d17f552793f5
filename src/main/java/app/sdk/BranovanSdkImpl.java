/*
 * Implements the SDK facade by turning each public call into a command object, attaching the
 * caller's listener to it and handing it to an executor. Many calls first wrap that listener in a
 * listener class that also receives this instance. Most commands go to one shared executor held by
 * the StringListHolder registry. Sync commands go to a named single-threaded queue, so they run
 * one after another. The constructor builds the database handler, the Components bundle that
 * commands draw their context, persistence and helpers from, and lifecycle tracking, then queues a
 * first sync. The registry is locked for every submission and during shutdown, which stops the
 * executors, removes lifecycle callbacks and clears the database.
 */
package app.sdk;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.vallera.branovan.android.lib.command.impl.BaseCommand;
import com.vallera.branovan.android.lib.command.impl.CheckBeaconCommand;
import com.vallera.branovan.android.lib.command.impl.CollectLoyaltyRewardCommand;
import com.vallera.branovan.android.lib.command.impl.CommandSets;
import com.vallera.branovan.android.lib.command.impl.CommandSpec;
import com.vallera.branovan.android.lib.command.impl.CreateInviteCommand;
import com.vallera.branovan.android.lib.command.impl.DeleteConsumerCommand;
import com.vallera.branovan.android.lib.command.impl.DeleteInviteCommand;
import com.vallera.branovan.android.lib.command.impl.DeleteOfferCommand;
import com.vallera.branovan.android.lib.command.impl.DwellTimeCommand;
import com.vallera.branovan.android.lib.command.impl.HandlePushCommand;
import com.vallera.branovan.android.lib.command.impl.HeroImagePayloadCommand;
import com.vallera.branovan.android.lib.command.impl.IssueLoyaltySchemeCommand;
import com.vallera.branovan.android.lib.command.impl.IssueOfferCommand;
import com.vallera.branovan.android.lib.command.impl.LoadConsumerCommand;
import com.vallera.branovan.android.lib.command.impl.LoginConsumerCommand;
import com.vallera.branovan.android.lib.command.impl.LogoutConsumerCommand;
import com.vallera.branovan.android.lib.command.impl.PasswordChangeCommand;
import com.vallera.branovan.android.lib.command.impl.PromotionCodeCommand;
import com.vallera.branovan.android.lib.command.impl.RedeemCommand;
import com.vallera.branovan.android.lib.command.impl.RegisterConsumerCommand;
import com.vallera.branovan.android.lib.command.impl.SearchCommand;
import com.vallera.branovan.android.lib.command.impl.UpdateConsumerCommand;
import com.vallera.branovan.android.lib.command.impl.UploadFileCommand;
import com.vallera.branovan.android.lib.command.impl.VerifyConsumerCommand;
import com.vallera.branovan.android.lib.persistence.impl.CachingDatabaseHandler;
import com.vallera.branovan.android.lib.resource.core.AccessTokenResource;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.lib.resource.fortifi.LoyaltySchemeResource;
import com.vallera.branovan.android.sdk.BranovanSdk;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.CheckBeaconMessage;
import com.vallera.branovan.android.sdk.message.CollectLoyaltyRewardMessage;
import com.vallera.branovan.android.sdk.message.CreateInviteMessage;
import com.vallera.branovan.android.sdk.message.DeleteConsumerMessage;
import com.vallera.branovan.android.sdk.message.DeleteInviteMessage;
import com.vallera.branovan.android.sdk.message.DeleteOfferMessage;
import com.vallera.branovan.android.sdk.message.DwellTimeMessage;
import com.vallera.branovan.android.sdk.message.GetHeroImagePayloadMessage;
import com.vallera.branovan.android.sdk.message.HandlePushMessage;
import com.vallera.branovan.android.sdk.message.IssueLoyaltySchemeMessage;
import com.vallera.branovan.android.sdk.message.IssueOfferMessage;
import com.vallera.branovan.android.sdk.message.LoadConsumerMessage;
import com.vallera.branovan.android.sdk.message.LoginConsumerMessage;
import com.vallera.branovan.android.sdk.message.LogoutConsumerMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.PasswordChangeMessage;
import com.vallera.branovan.android.sdk.message.PromotionCodeResultMessage;
import com.vallera.branovan.android.sdk.message.RedemptionResultMessage;
import com.vallera.branovan.android.sdk.message.RegisterConsumerMessage;
import com.vallera.branovan.android.sdk.message.SearchResultMessage;
import com.vallera.branovan.android.sdk.message.SyncWithServerMessage;
import com.vallera.branovan.android.sdk.message.UpdateConsumerMessage;
import com.vallera.branovan.android.sdk.message.VerifyConsumerMessage;
import com.vallera.branovan.android.sdk.model.AccessToken;
import com.vallera.branovan.android.sdk.model.Beacon;
import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.ConsumerPasswordReset;
import com.vallera.branovan.android.sdk.model.ConsumerVerification;
import com.vallera.branovan.android.sdk.model.DwellTime;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.Invite;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.PushMessage;
import com.vallera.branovan.android.sdk.model.Redemption;
import com.vallera.branovan.android.sdk.model.RewardTier;
import com.vallera.branovan.android.sdk.model.Search;

import app.command.Components;
import app.command.ExecutorRegistry;
import app.lifecycle.ForegroundSource;
import app.lifecycle.RunCounter;
import logging.LogHolder;
import app.util.SdkInfo;
import app.workdb.StringListHolder;
import command.Command;
import environment.CommandEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The public static methods at the end give other classes access to the private fields and methods
 * of a given instance.
 */
public class BranovanSdkImpl
implements BranovanSdk {
    /**
     * Always a CachingDatabaseHandler but typed as CommandEnvironment, so the constructor,
     * shutdown and getConsumer cast it back to reach clear, getConsumer and the Components
     * constructor.
     */
    private final CommandEnvironment persistence;
    /**
     * Always a StringListHolder; executeCommand, executeSerially and shutdown cast it to reach its
     * shared executor and its map of named queue executors, and they use it as the lock.
     */
    private final ExecutorRegistry executorRegistry;
    private final BranovanSdkConfiguration configuration;
    private final BranovanSdk.LocationProvider locationProvider;
    private final MessageListener<?> globalListener;
    /**
     * True only when the configuration asked for lifecycle tracking; disableLifecycleTracking can
     * later set it false, but shutdown checks the configuration instead of this field.
     */
    private boolean trackingLifecycle = false;
    /**
     * Never null: it holds either the tracking holder or a no-op implementation, so getRunCount in
     * runSync is always safe to call.
     */
    private final RunCounter lifecycleCallbacks;
    private final Components components;

    /**
     * The global listener may be null, but the configuration and the context may not, because both
     * are dereferenced right away.
     */
    public BranovanSdkImpl(Context applicationContext, BranovanSdkConfiguration configuration, MessageListener<?> globalListener, BranovanSdk.LocationProvider locationProvider) {
        LogHolder.logger.debug("Initializing branovanSDK with credentials:" + configuration.getChannelKey(), new Object[0]);
        this.persistence = new CachingDatabaseHandler(applicationContext);
        // The registry must exist before the sync at the end of the constructor, because runSync
        // submits through it.
        this.executorRegistry = new StringListHolder(27);
        this.configuration = configuration;
        if (configuration.isTrackingLifecycleEvents()) {
            LogHolder.logger.debug("Tracking lifecycle events", new Object[0]);
            // The holder receives this instance while it is still being constructed, so it should
            // not rely on fields assigned after this line, such as components.
            this.lifecycleCallbacks = new AppContextHolder(this, applicationContext, configuration);
            this.trackingLifecycle = true;
        } else {
            this.lifecycleCallbacks = new NoOpLifecycleCallbacks();
        }
        // A null listener is replaced with a DeprecatedGlobalListener, so globalListener is never
        // null after construction.
        if (globalListener == null) {
            LogHolder.logger.warn("SDK Running in deprecated mode - no global listener!", new Object[0]);
            globalListener = new DeprecatedGlobalListener();
        }
        this.globalListener = globalListener;
        this.locationProvider = locationProvider;
        // Components gets the cast database handler and an app.sdk.LocationProvider that wraps
        // this SDK, which is a different class from the BranovanSdk.LocationProvider stored in the
        // field above.
        this.components = new Components(applicationContext, (CachingDatabaseHandler)this.persistence, configuration, new app.sdk.LocationProvider(this));
        LogHolder.logger.info("Starting branovan sdk version:" + SdkInfo.getVersion(), new Object[0]);
        // The raw HashSet merges three command sets, so a spec found in more than one of them is
        // synced only once.
        HashSet hashSet = new HashSet();
        hashSet.addAll(CommandSets.nearbySearchCommands);
        hashSet.addAll(CommandSets.consumerCommands);
        hashSet.addAll(CommandSets.loyaltyEventCommands);
        // This runs last, once components exists, and queues the startup sync on the serial "sync"
        // queue, with the global listener getting its result.
        this.runSync((MessageListener)this.globalListener, hashSet);
    }

    @Override
    @Deprecated
    public void checkBeacon(MessageListener<CheckBeaconMessage> messageListener, Beacon beacon) {
        this.executeCommand(messageListener, new CheckBeaconCommand(this.components.context, this.components.persistence, this.components.multiHolder, beacon));
    }

    @Override
    public void collectLoyaltyReward(MessageListener<CollectLoyaltyRewardMessage> listener, LoyaltyScheme loyaltyScheme, RewardTier rewardTier) {
        // Here, as in the other calls that wrap their listener, the command reports only to the
        // wrapper, which is built with the caller's listener and this SDK.
        listener = new CollectLoyaltyRewardListener(this, listener);
        this.executeCommand(listener, new CollectLoyaltyRewardCommand(this.components.persistence, loyaltyScheme, rewardTier));
    }

    @Override
    public void createInvite(MessageListener<CreateInviteMessage> messageListener, String string) {
        this.executeCommand(messageListener, new CreateInviteCommand(this.components.persistence, this.components.multiHolder, string));
    }

    @Override
    public void deleteConsumer(MessageListener<DeleteConsumerMessage> listener) {
        listener = new DeleteConsumerListener(this, listener);
        this.executeCommand(listener, new DeleteConsumerCommand(this.components.persistence, this.components.multiHolder));
    }

    @Override
    public void deleteInvite(MessageListener<DeleteInviteMessage> messageListener, Invite invite) {
        this.executeCommand(messageListener, new DeleteInviteCommand(this.components.persistence, this.components.multiHolder, invite));
    }

    @Override
    public void deleteOffer(MessageListener<DeleteOfferMessage> messageListener, Offer offer) {
        this.executeCommand(messageListener, new DeleteOfferCommand(this.components.persistence, this.components.multiHolder, offer));
    }

    @Override
    public void getHeroImagePayload(MessageListener<GetHeroImagePayloadMessage> messageListener, HeroImage heroImage, int n) {
        // The int argument goes unchanged to the command, together with the location source from
        // Components.
        this.executeCommand(messageListener, new HeroImagePayloadCommand(this.components.persistence, this.components.locationSource, heroImage, n));
    }

    @Override
    public void handlePush(MessageListener<HandlePushMessage> messageListener, PushMessage pushMessage) {
        // The wrapper keeps the push message itself as well as the caller's listener; the trailing
        // 0 goes to its constructor unchanged.
        messageListener = new PushListener(this, messageListener, pushMessage, 0);
        this.executeCommand(messageListener, new HandlePushCommand(this.components.persistence, pushMessage));
    }

    @Override
    public void issueLoyaltyScheme(MessageListener<IssueLoyaltySchemeMessage> messageListener, LoyaltyScheme loyaltyScheme) {
        // Only the scheme key is copied into the new resource, so any other fields of the given
        // LoyaltyScheme do not reach the command.
        LoyaltySchemeResource loyaltySchemeResource = new LoyaltySchemeResource();
        loyaltySchemeResource.setLoyaltySchemeKey(loyaltyScheme.getLoyaltySchemeKey());
        this.executeCommand(messageListener, new IssueLoyaltySchemeCommand(this.components.multiHolder, this.components.persistence, loyaltySchemeResource, this.components.locationSource));
    }

    @Override
    public void issueOffer(MessageListener<IssueOfferMessage> messageListener, Offer offer) {
        // The command gets a ready-made sync over the nearby-search specs, built here but not run
        // here.
        this.executeCommand(messageListener, new IssueOfferCommand(this.components.locationSource, offer.getOfferKey(), this.components.multiHolder, this.components.persistence, this.components.createSyncCommand(CommandSets.nearbySearchCommands)));
    }

    public void loadConsumer(MessageListener<LoadConsumerMessage> messageListener) {
        this.executeCommand(messageListener, new LoadConsumerCommand(this.components.persistence));
    }

    @Override
    public void loginConsumer(MessageListener<LoginConsumerMessage> messageListener, Consumer consumer) {
        // The log line uses the Consumer's toString, so what it prints depends on that class.
        LogHolder.logger.debug("Logging in consumer with username:" + consumer, new Object[0]);
        ConsumerResource consumerResource = new ConsumerResource(consumer);
        messageListener = new LoginListener(this, messageListener);
        this.executeCommand(messageListener, new LoginConsumerCommand(this.components.context, consumerResource, this.components.multiHolder, this.components.persistence));
    }

    /**
     * This overload builds the same LoginConsumerCommand type but from an access-token resource,
     * and it reports to a different wrapper listener.
     */
    @Override
    public void loginConsumer(MessageListener<LoginConsumerMessage> messageListener, AccessToken accessToken) {
        LogHolder.logger.debug("Logging in consumer with access token", new Object[0]);
        AccessTokenResource accessTokenResource = new AccessTokenResource(accessToken);
        messageListener = new AccessTokenLoginListener(this, messageListener);
        this.executeCommand(messageListener, new LoginConsumerCommand(this.components.context, accessTokenResource, this.components.multiHolder, this.components.persistence));
    }

    @Override
    public void logoutConsumer(MessageListener<LogoutConsumerMessage> listener) {
        listener = new LogoutListener(this, listener);
        // Logout carries a sync over the loyalty-event specs into the command instead of
        // submitting that sync on the "sync" queue.
        this.executeCommand(listener, new LogoutConsumerCommand(this.components.createSyncCommand(CommandSets.loyaltyEventCommands), this.components.persistence));
    }

    /**
     * Queue executors get shutdownNow, which interrupts running tasks and drops queued ones, while
     * the shared executor gets shutdown, which lets work already submitted finish; after this,
     * every submit throws and the error is logged.
     */
    public void shutdown(Context context) {
        LogHolder.logger.debug("SDK with credentials: %s is shutting down", this.configuration.getChannelKey());
        StringListHolder registry = (StringListHolder)this.executorRegistry;
        try {
            // Taking the registry lock keeps executeSerially from adding a new queue executor
            // while the map is being walked.
            synchronized (registry) {
                for (Object queueExecutor : ((Map)registry.queueExecutors).values()) {
                    ((ExecutorService)queueExecutor).shutdownNow();
                }
            }
            ((ExecutorService)registry.executor).shutdown();
        }
        catch (Exception exception) {
            LogHolder.logger.error(exception, "Failed shutdown", new Object[0]);
        }
        LogHolder.logger.debug("SDK shutting down (%s), executor shutdown", this.configuration.getChannelKey());
        // When tracking is configured, the constructor stored an AppContextHolder, and the cast
        // relies on that object also being a ForegroundSource whose tracker was registered with
        // the Application.
        if (this.configuration.isTrackingLifecycleEvents()) {
            ForegroundSource foregroundSource = (ForegroundSource)this.lifecycleCallbacks;
            ((Application)context.getApplicationContext()).unregisterActivityLifecycleCallbacks(foregroundSource.tracker);
            LogHolder.logger.debug("SDK shutting down (%s), removed lifecycle listener", this.configuration.getChannelKey());
        }
        ((CachingDatabaseHandler)this.persistence).clear();
        LogHolder.logger.debug("SDK shutting down (%s), cleared database", this.configuration.getChannelKey());
    }

    @Override
    public void postPromotionCode(MessageListener<PromotionCodeResultMessage> messageListener, String string) {
        this.executeCommand(messageListener, new PromotionCodeCommand(this.components.persistence, this.components.multiHolder, string));
    }

    @Override
    public void redeem(MessageListener<RedemptionResultMessage> messageListener, Redemption redemption) {
        this.executeCommand(messageListener, new RedeemCommand(this.components.persistence, this.components.multiHolder, redemption));
    }

    @Override
    public void registerConsumer(MessageListener<RegisterConsumerMessage> listener, Consumer consumer) {
        ConsumerResource consumerResource = new ConsumerResource(consumer);
        listener = new RegisterListener(this, listener, consumer);
        this.executeCommand(listener, new RegisterConsumerCommand(this.components.context, consumerResource, this.components.multiHolder, this.components.persistence));
    }

    @Override
    public void reportDwellTime(MessageListener<DwellTimeMessage> messageListener, DwellTime dwellTime) {
        this.executeCommand(messageListener, new DwellTimeCommand(this.components.context, this.components.persistence, this.components.multiHolder, dwellTime));
    }

    @Override
    public void resetConsumerPassword(MessageListener<PasswordChangeMessage> messageListener, ConsumerPasswordReset consumerPasswordReset) {
        // For RESET only the username is sent; for COMPLETE the username, password and token are
        // sent. Any other type submits nothing, so the listener is never called.
        switch (consumerPasswordReset.getType()) {
            case RESET: {
                this.executeCommand(messageListener, new PasswordChangeCommand(this.components.persistence, this.components.multiHolder, consumerPasswordReset.getUsername()));
                break;
            }
            case COMPLETE: {
                this.executeCommand(messageListener, new PasswordChangeCommand(this.components.persistence, this.components.multiHolder, consumerPasswordReset.getUsername(), consumerPasswordReset.getPassword(), consumerPasswordReset.getToken()));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void search(MessageListener<? super SearchResultMessage> messageListener, Search search) {
        this.executeCommand(messageListener, new SearchCommand(this.components.persistence, this.components.multiHolder, search));
    }

    @Override
    public void syncWithServer(MessageListener<SyncWithServerMessage> messageListener) {
        // Uses only the wallet specs, unlike the three-set union queued by the constructor, but it
        // runs on the same "sync" queue.
        this.runSync(messageListener, CommandSets.walletCommands);
    }

    @Override
    public void updateConsumer(MessageListener<UpdateConsumerMessage> listener, Consumer consumer) {
        ConsumerResource consumerResource = new ConsumerResource(consumer);
        // The caller's listener is passed to the wrapper twice, along with the consumer.
        listener = new UpdateConsumerListener(this, listener, listener, consumer);
        this.executeCommand(listener, new UpdateConsumerCommand(this.components.context, consumerResource, this.components.multiHolder, this.components.persistence));
    }

    @Override
    public void verifyConsumer(MessageListener<VerifyConsumerMessage> messageListener, ConsumerVerification consumerVerification) {
        VerifyConsumerCommand verifyConsumerCommand = null;
        // Each verification type maps to a numeric mode for the command: EMAIL uses 1 with the
        // email, PHONE_NUMBER uses 2 with the number and country code, and COMPLETE uses 3 with
        // the token.
        switch (consumerVerification.getType()) {
            case EMAIL: {
                verifyConsumerCommand = new VerifyConsumerCommand(this.components.persistence, 1, this.components.multiHolder, consumerVerification.getEmail(), null);
                break;
            }
            case PHONE_NUMBER: {
                verifyConsumerCommand = new VerifyConsumerCommand(this.components.persistence, 2, this.components.multiHolder, consumerVerification.getPhoneNumber(), consumerVerification.getCountryCode());
                break;
            }
            case COMPLETE: {
                verifyConsumerCommand = new VerifyConsumerCommand(this.components.persistence, 3, this.components.multiHolder, consumerVerification.getToken(), null);
                break;
            }
            default:
                break;
        }
        // For a type outside the three cases the command stays null, nothing runs and the listener
        // is never called.
        if (verifyConsumerCommand != null) {
            this.executeCommand(new VerifyListener(this, messageListener, consumerVerification), verifyConsumerCommand);
        }
    }

    /**
     * The listener is attached before submitting so that it is in place even if a worker thread
     * starts the command at once; the command must be a BaseCommand, or the cast throws.
     */
    private <T, V> void executeCommand(MessageListener<V> messageListener, Command<T, V> command) {
        ((BaseCommand)command).addMessageListener(messageListener);
        StringListHolder registry = (StringListHolder)this.executorRegistry;
        // Submitting under the registry lock keeps this in order with shutdown and with new queues
        // being created.
        synchronized (registry) {
            LogHolder.logger.debug("Executing command:".concat(command.getClass().getName()), new Object[0]);
            try {
                ((ExecutorService)registry.executor).submit((BaseCommand)command);
            }
            catch (Exception exception) {
                // A rejected submit, for example after shutdown, is only logged; the listener
                // attached above is not told.
                LogHolder.logger.error(exception, "Exception when executing command", new Object[0]);
            }
        }
    }

    /**
     * Commands with the same queue name run one at a time in the order submitted, while commands
     * on different queues, and those run through executeCommand, can run at the same time.
     */
    private <T, V> void executeSerially(MessageListener<V> messageListener, Command<T, V> command, String queueName) {
        ((BaseCommand)command).addMessageListener(messageListener);
        StringListHolder registry = (StringListHolder)this.executorRegistry;
        synchronized (registry) {
            // one single-threaded executor per queue name, created on first use
            AbstractExecutorService queueExecutor = (ThreadPoolExecutor)((Map)registry.queueExecutors).get(queueName);
            if (queueExecutor == null) {
                // With a core size of 0, a maximum of 1 and an unbounded queue, the pool never has
                // more than one worker. Extra tasks wait in FIFO order, and a keep-alive of 0 lets
                // the idle worker thread end.
                queueExecutor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
                ((Map)registry.queueExecutors).put(queueName, queueExecutor);
            }
            try {
                queueExecutor.submit((BaseCommand)command);
            }
            catch (Exception exception) {
                // As in executeCommand, a failed submit is only logged and the listener is not
                // called.
                LogHolder.logger.error(exception, "Exception when executing command serially", new Object[0]);
            }
        }
    }

    private Bitmap scaleBitmap(Bitmap source) {
        double width = source.getWidth();
        double height = source.getHeight();
        LogHolder.logger.debug("scaling image, before: %sx%s", width, height);
        // The aspect ratio is kept so that the scaled side's partner changes in proportion. For
        // example, 1024x768 gives a scale of 1.333, and the result is 512x384.
        double scale = width / height;
        double scaledWidth = width;
        double scaledHeight = height;
        // Width is checked first. An image of 400x800 skips this branch, then scales by height to
        // 0.5*512 = 256 by 512, and one of 300x200 is left as it is.
        if (width > 512.0) {
            scaledWidth = 512.0;
            scaledHeight = 512.0 / scale;
        } else if (height > 512.0) {
            scaledWidth = scale * 512.0;
            scaledHeight = 512.0;
        }
        LogHolder.logger.debug("scaling image, after:%sx%s", scaledWidth, scaledHeight);
        // The doubles are truncated to int, so a height of 512/1.5 = 341.33 becomes 341; filtering
        // is on for smoother scaling.
        return Bitmap.createScaledBitmap(source, (int)scaledWidth, (int)scaledHeight, true);
    }

    private void runSync(MessageListener<SyncWithServerMessage> messageListener, Set<CommandSpec> commandSpecs) {
        // Every sync, the startup one included, goes to the single "sync" queue, so no two syncs
        // overlap. The caller's listener is wrapped in a SyncListener holding this SDK.
        this.executeSerially(new SyncListener(this, messageListener), this.components.createSyncCommand(commandSpecs), "sync");
        // Only logs the current run count; the count is not changed here.
        LogHolder.logger.debug("AT101 Sync run count: " + this.lifecycleCallbacks.getRunCount(), new Object[0]);
    }

    private void uploadImage(Bitmap bitmap) {
        // The image is scaled before encoding so that the upload is no larger than the scaling
        // rule allows.
        bitmap = this.scaleBitmap(bitmap);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect. The byte count logged next is
        // divided by 1024 using integer division, so anything under 1024 bytes shows as 0 kB.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        LogHolder.logger.debug("going to upload image with length: %s kB", bytes.length / 1024);
        // The upload reports only to this internal listener, which is built with this SDK; no
        // caller listener takes part.
        UploadImageListener uploadImageListener = new UploadImageListener(this);
        this.executeCommand(uploadImageListener, new UploadFileCommand(this.components.persistence, this.components.multiHolder, bytes));
    }

    public static Components getComponents(BranovanSdkImpl sdk) {
        return sdk.components;
    }

    public static CommandEnvironment getPersistence(BranovanSdkImpl sdk) {
        return sdk.persistence;
    }

    public static BranovanSdk.LocationProvider getLocationProvider(BranovanSdkImpl sdk) {
        return sdk.locationProvider;
    }

    public static MessageListener getGlobalListener(BranovanSdkImpl sdk) {
        return sdk.globalListener;
    }

    public static boolean isTrackingLifecycle(BranovanSdkImpl sdk) {
        return sdk.trackingLifecycle;
    }

    /**
     * Clears only the flag. Registered lifecycle callbacks stay in place, and shutdown still
     * removes them based on the configuration.
     */
    public static void disableLifecycleTracking(BranovanSdkImpl sdk) {
        sdk.trackingLifecycle = false;
    }

    /**
     * Lets other classes submit any BaseCommand to the shared executor with the same listener
     * handling as the public methods.
     */
    public static void runCommand(BranovanSdkImpl sdk, MessageListener messageListener, BaseCommand baseCommand) {
        sdk.executeCommand(messageListener, baseCommand);
    }

    /**
     * Takes a raw HashSet of specs and queues it on the "sync" queue like the constructor's
     * startup sync.
     */
    public static void runSyncFor(BranovanSdkImpl sdk, MessageListener messageListener, HashSet set) {
        sdk.runSync(messageListener, set);
    }

    public static void uploadImageFor(BranovanSdkImpl sdk, Bitmap bitmap) {
        sdk.uploadImage(bitmap);
    }

    @Override
    public Consumer getConsumer() {
        // Reads straight from the caching database handler on the caller's thread, without going
        // through any executor.
        return ((CachingDatabaseHandler)this.persistence).getConsumer();
    }

}
