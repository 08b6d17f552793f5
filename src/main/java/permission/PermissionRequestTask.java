/*
 * Runnable posted to the permission manager's handler. With id 0 it checks a permission through
 * its delegate; with any other id it requests it. In both cases a PermissionResultHandler
 * completes the pending future. Both paths treat enabled notifications as granted. Otherwise they
 * derive a mode from the device SDK level and the platform's sdkVersion and pass it through
 * StatusMapper. A check reports NOT_DETERMINED only for mapped mode 1 or 2 with the prompted
 * preference unset. For a request, mapped mode 2 launches the permissions activity or reports
 * directly if the permission is already held. Mapped mode 1 depends on notification channels, and
 * mapped mode 0 denies without a prompt.
 */
package permission;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.optin.ActionRunnable;
import app.channels.ChannelStore;
import app.compat.ChannelInfo;
import app.core.PermissionGate;
import app.delegate.DelegateListener;
import app.delegate.PermissionDelegate;
import app.lifecycle.ListenerRegistry;
import app.lifecycle.PushManager;
import app.notify.NotificationHelper;
import app.receiver.ResultForwarder;
import app.runnable.ChannelTask;
import androidx.core.content.ContextCompat;
import app.util.Preferences;
import app.util.ResultFuture;

import com.urbanairship.UAirship;
import com.urbanairship.permission.PermissionsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import updateCallback.StatusMapper;

public final class PermissionRequestTask implements Runnable {
    /**
     * Selects the branch in run: 0 checks the status, and any other value requests the permission.
     */
    public final int id;
    public final PermissionDelegate delegate;
    public final PermissionManager owner;
    /**
     * Completed through the result handler, sometimes later from another callback rather than
     * inside run.
     */
    public final ResultFuture future;
    public final PermissionType permissionType;

    @Override
    public final void run() {
        PermissionManager permissionManager = this.owner;
        // 1: device below API 33, 2: API 33+ with sdkVersion below 33, 3: otherwise
        int permissionMode = 3;
        switch (this.id) {
            case 0:
                PermissionDelegate permissionDelegate = this.delegate;
                PermissionType permissionType = this.permissionType;
                ResultFuture resultFuture = this.future;
                permissionManager.getClass();
                // Handler mode 0 logs the status, notifies the manager, completes the future and
                // removes the delegate from pendingChecks.
                PermissionResultHandler permissionResultHandler = new PermissionResultHandler(0, resultFuture, permissionType, permissionManager, permissionDelegate);
                PermissionGate permissionGate = permissionDelegate.platform;
                PermissionStatus permissionStatus;
                // If notifications are already enabled, the result is GRANTED regardless of SDK
                // level.
                if (((NotificationHelper) permissionGate.notificationManager).areNotificationsEnabled()) {
                    permissionStatus = PermissionStatus.GRANTED;
                } else {
                    // Trace: API 34 with platform sdkVersion 31 gives mode 2. API 34 with
                    // sdkVersion 33 keeps mode 3. API 30 gives mode 1 whatever the sdkVersion is.
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (permissionGate.sdkVersion < 33) {
                            permissionMode = 2;
                        }
                    } else {
                        permissionMode = 1;
                    }
                    int mappedMode = StatusMapper.mapStatus(permissionMode);
                    // The prompted flag defaults to false. So if the mapped mode is 1 or 2 and the
                    // user was never prompted, the result is NOT_DETERMINED. Any other mapped
                    // value, or an earlier prompt, gives DENIED.
                    if (mappedMode != 1 && mappedMode != 2 || permissionDelegate.preferences.getBoolean("NotificationsPermissionDelegate.prompted", false)) {
                        permissionStatus = PermissionStatus.DENIED;
                    } else {
                        permissionStatus = PermissionStatus.NOT_DETERMINED;
                    }
                }
                permissionResultHandler.accept(permissionStatus);
                break;
            default:
                PermissionDelegate permissionDelegate2 = this.delegate;
                PermissionType permissionType2 = this.permissionType;
                ResultFuture resultFuture2 = this.future;
                permissionManager.getClass();
                // Handler mode 1 logs, notifies the manager, completes the future with the request
                // result and clears the pendingRequests entry.
                PermissionResultHandler permissionResultHandler2 = new PermissionResultHandler(1, resultFuture2, permissionType2, permissionManager, permissionDelegate2);
                PermissionGate permissionGate2 = permissionDelegate2.platform;
                if (((NotificationHelper) permissionGate2.notificationManager).areNotificationsEnabled()) {
                    // Already enabled means granted with no prompt, so isSilentlyDenied is false.
                    permissionResultHandler2.accept(new PermissionRequestResult(PermissionStatus.GRANTED, false));
                    break;
                } else {
                    // Kept in a local because the channel branch below checks it again against 26.
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 33) {
                        if (permissionGate2.sdkVersion < 33) {
                            permissionMode = 2;
                        }
                    } else {
                        permissionMode = 1;
                    }
                    int mappedMode2 = StatusMapper.mapStatus(permissionMode);
                    // Mapped 0 goes straight to a silent denial. Modes 1 and 2 record the prompt
                    // in preferences first. Any other value does nothing further here.
                    if (mappedMode2 != 0) {
                        Preferences preferences = permissionDelegate2.preferences;
                        if (mappedMode2 != 1) {
                            if (mappedMode2 == 2) {
                                // Set before launching, so a later status check that is not yet
                                // granted reports DENIED rather than NOT_DETERMINED.
                                preferences.setBoolean("NotificationsPermissionDelegate.prompted", true);
                                permissionDelegate2.owner.getClass();
                                int activityValue = PermissionsActivity.p;
                                Context applicationContext = permissionManager.context.getApplicationContext();
                                // A handler on the main looper. It is used directly when the
                                // permission is already held, and otherwise passed to
                                // ResultForwarder.
                                Handler handler = new Handler(Looper.getMainLooper());
                                // A result of 0 (PERMISSION_GRANTED) means the permission is
                                // already held. No activity is started, and an ActionRunnable
                                // wrapping the result handler is posted instead.
                                if (ContextCompat.checkSelfPermission(applicationContext, "android.permission.POST_NOTIFICATIONS") == 0) {
                                    handler.post(new ActionRunnable(permissionResultHandler2, 5));
                                } else {
                                    ResultForwarder resultForwarder = new ResultForwarder(handler, permissionResultHandler2);
                                    // Launches the permissions activity from the application
                                    // context. The intent carries the permission name and a
                                    // ResultForwarder built around the handler and the result
                                    // handler.
                                    applicationContext.startActivity(new Intent(applicationContext, PermissionsActivity.class).setFlags(805306368).setPackage(UAirship.c()).putExtra("PERMISSION_EXTRA", "android.permission.POST_NOTIFICATIONS").putExtra("RESULT_RECEIVER_EXTRA", resultForwarder));
                                }
                            }
                        } else {
                            // Mapped mode 1: the prompt is recorded, then the existing
                            // notification channels decide the outcome.
                            preferences.setBoolean("NotificationsPermissionDelegate.prompted", true);
                            NotificationHelper notificationHelper = (NotificationHelper) permissionGate2.notificationManager;
                            notificationHelper.getClass();
                            List channelInfos;
                            // Channels can only be listed from API 26. Below that, the list is
                            // treated as empty.
                            if (sdkInt >= 26) {
                                List<NotificationChannel> notificationChannels = sdkInt >= 26
                                        ? notificationHelper.notificationManager.getNotificationChannels()
                                        : Collections.<NotificationChannel>emptyList();
                                if (!notificationChannels.isEmpty()) {
                                    // Each platform channel is wrapped in a ChannelInfo, in a list
                                    // presized to the channel count.
                                    ArrayList wrappedChannels = new ArrayList(notificationChannels.size());
                                    channelInfos = wrappedChannels;
                                    for (NotificationChannel channel : notificationChannels) {
                                        wrappedChannels.add(new ChannelInfo(channel));
                                    }
                                } else {
                                    channelInfos = Collections.emptyList();
                                }
                            } else {
                                channelInfos = Collections.emptyList();
                            }
                            // With no channels yet, a ChannelTask for the delegate's channel id is
                            // queued on the channel store's executor. A DelegateListener holding
                            // the result handler is registered with the push manager. The future
                            // is not completed in this branch.
                            if (channelInfos.isEmpty()) {
                                ChannelStore channelStore = permissionDelegate2.channelStore;
                                String channelId = permissionDelegate2.channelId;
                                channelStore.getClass();
                                ResultFuture resultFuture3 = new ResultFuture();
                                ((Executor) channelStore.executor).execute(new ChannelTask(channelStore, channelId, resultFuture3, 27));
                                DelegateListener delegateListener = new DelegateListener(permissionDelegate2, permissionResultHandler2);
                                ListenerRegistry listenerRegistry = ((PushManager) permissionDelegate2.pushManager).listenerRegistry;
                                // The add is done while holding the list's own monitor.
                                synchronized (listenerRegistry.listeners) {
                                    listenerRegistry.listeners.add(delegateListener);
                                }
                            } else {
                                // Channels already exist, so the request ends as a denial without
                                // a prompt.
                                permissionResultHandler2.accept(new PermissionRequestResult(PermissionStatus.DENIED, true));
                            }
                        }
                    } else {
                        // Mapped mode 0: denied without any prompt.
                        permissionResultHandler2.accept(new PermissionRequestResult(PermissionStatus.DENIED, true));
                    }
                    break;
                }
        }
    }

    /**
     * i becomes the id that picks the branch in run.
     */
    public PermissionRequestTask(int i, ResultFuture resultFuture, PermissionType permissionType, PermissionManager permissionManager, PermissionDelegate permissionDelegate) {
        this.id = i;
        this.owner = permissionManager;
        this.delegate = permissionDelegate;
        this.permissionType = permissionType;
        this.future = resultFuture;
    }
}
