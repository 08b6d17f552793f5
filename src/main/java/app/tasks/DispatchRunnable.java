/*
 * Carries out one of many small jobs, chosen by an integer code fixed at construction, with two
 * untyped slots that each branch casts to the types it needs. The jobs include queueing providers,
 * running a task under a set thread priority and StrictMode policy, completing futures from
 * callables or token fetches, flushing and logging telemetry, removing an identity account,
 * routing deep links, requesting location permission, and updating fragments after list loads or
 * verification replies. No state is kept between runs; each branch reads only its two slots and
 * the objects they reach. If a code is paired with slot values of the wrong types, the cast in
 * that branch throws ClassCastException when run executes.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.z2_2;
import androidx.fragment.app.Fragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import com.google.android.gms.internal.measurement.e1_2;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.mbplc.sizzlingapp.R;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.azure.AzureHelper;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.ActivityHost;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragmentAdapter;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImagesFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.InviteListFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LowerCardDialogFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.OfferDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImageFeedFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.PagingListFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.PaginatedCardAdapter;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.RegisterFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteLocatorFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WalletFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.CustomPasswordEditor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AnalyticsEvent;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppVersionUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoggingMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.PermissionHelper;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.VerifyConsumerMessage;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.HeroImageScreen;
import com.vallera.branovan.android.sdk.model.Site;

import androidx.activity.result.ActivityResultRegistry;
import androidx.core.app.ActivityCompat;

import completion.TaskCompletion;

import com.google.firebase.inject.Provider;

import controller.MainFragmentController;

import events.EventDispatcher;

import executors.PendingTask;
import executors.ThreadPolicyTask;

import app.flow.AppNavigator;
import app.flow.VerifyConsumerListener;

import futures.TaskCompletionSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import logging.LogHolder;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.TraceMetric;
import com.google.firebase.perf.transport.TransportManager;

import perfsettings.PerfPrefs;

import perftransport.EventPayload;
import perftransport.LogEventSender;

import permission.PermissionResultCallback;

import app.callbacks2.WalletSyncListener;

import tokens.TokenTask;

import com.google.android.datatransport.runtime.TransportContext;
import transport.TransportImpl;
import com.google.android.datatransport.runtime.TransportRuntime;

import com.google.android.datatransport.Priority;

/**
 * Runs one of several small tasks, chosen by {@code taskType}, on a target and an argument.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run; any value without its own case, including 1 and any negative
     * number, goes to the message-forwarding default branch.
     */
    public final int taskType;
    /**
     * Main object the chosen branch acts on; its type depends on taskType and is checked only by
     * the cast inside that branch.
     */
    public final Object target;
    /**
     * Second input for the branch; code 5 uses only this slot and ignores target, while code 17
     * uses only target and ignores this one.
     */
    public final Object argument;

    /**
     * Stores the three values as given, with no check that the objects suit the code, so a
     * mismatch shows up only later, inside run.
     */
    public DispatchRunnable(int taskType, Object target, Object argument) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int i = this.taskType;

        // Each case returns as soon as its work is done, so no branch ever falls through into the
        // next one.
        switch (i) {
            case 0: {
                // Code 0 adds a provider to a queue that resolves lazily: while results is null
                // the provider waits unresolved in queued; once results exists, get is called at
                // once and only its value is stored.
                PendingQueue PendingQueue = (PendingQueue) this.target;
                Provider zb = (Provider) this.argument;
                // The lock makes the null test and the chosen add one step for any other code that
                // synchronizes on the same queue object.
                synchronized (PendingQueue) {
                    if (PendingQueue.results == null) {
                        PendingQueue.queued.add(zb);
                    } else {
                        // get runs while the lock is held, so a slow provider holds up every other
                        // user of this queue until it returns.
                        PendingQueue.results.add(zb.get());
                    }

                }

                return;
            }

            case 2: {
                ThreadPolicyTask ThreadPolicyTask = (ThreadPolicyTask) this.target;
                Runnable runnable = (Runnable) this.argument;
                // Process.setThreadPriority and StrictMode.setThreadPolicy both act on the calling
                // thread, so these settings apply to the runnable below and stay in force on that
                // thread after it returns.
                Process.setThreadPriority(ThreadPolicyTask.priority);
                StrictMode.ThreadPolicy threadPolicy = ThreadPolicyTask.threadPolicy;
                // A null policy leaves the thread's current StrictMode policy as it is rather than
                // clearing it.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }

                // The wrapped task runs on this same thread, and only after both settings are in
                // place.
                runnable.run();
                return;
            }

            case 3: {
                Callable callable = (Callable) this.target;
                TaskCompletion completion = (TaskCompletion) this.argument;

                try {
                    // The callable's value, null included, completes the pending future; an
                    // Exception from it completes the same future exceptionally instead, so
                    // whoever waits on it gets one outcome either way.
                    Object aCall = callable.call();
                    // completion.future is cast to PendingTask and then used through the
                    // TaskCompletionSource type, so at run time it must be a PendingTask.
                    TaskCompletionSource completionSource = (PendingTask) completion.future;
                    completionSource.set(aCall);
                } catch (Exception e) {
                    TaskCompletionSource completionSource2 = (PendingTask) completion.future;
                    completionSource2.setException(e);
                }

                return;
            }

            case 4: {
                EventDispatcher EventDispatcher = (EventDispatcher) this.target;
                // The latch lets another thread block until this flush attempt has finished.
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                try {
                    TransportImpl transportImpl = EventDispatcher.transport;
                    Priority priority = Priority.HIGHEST;
                    // The transport must be a TransportImpl; null or any other type fails the
                    // instanceof test and is rejected before any upload starts.
                    if (!(transportImpl instanceof TransportImpl)) {
                        throw new IllegalArgumentException("Expected instance of TransportImpl.");
                    }
                    // The transport's own context is copied at HIGHEST priority and passed to the
                    // runtime's uploader, so the upload is handled at that priority rather than
                    // the transport's usual one.
                    TransportContext transportContext = transportImpl.transportContext.withPriority(priority);
                    TransportRuntime.getInstance().getUploader().logAndUpdateState(transportContext, 1);
                } catch (SQLException e) {
                    // a failed flush is ignored
                }
                // Counted down after the try block, so a SQLException from the upload still
                // releases the waiting thread.
                countDownLatch.countDown();
                return;
            }

            case 5: {
                Intent intent = (Intent) this.argument;
                // Only the argument is used here; the target slot is ignored for this code.
                e1_2.a(intent);
                return;
            }

            case 6: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                com.google.android.gms.tasks.TaskCompletionSource callback = (com.google.android.gms.tasks.TaskCompletionSource) this.argument;

                try {
                    // The token returned by blockingGetToken, or an Exception thrown on the way,
                    // settles the task source, so a listener on its task sees either a result or a
                    // failure.
                    callback.setResult(com.google.firebase.messaging.FirebaseMessagingAccess.blockingGetToken(firebaseMessaging));
                } catch (Exception e) {
                    callback.setException(e);
                }

                return;
            }

            case 7: {
                TokenTask TokenTask = (TokenTask) this.target;
                com.google.android.gms.tasks.TaskCompletionSource callback = (com.google.android.gms.tasks.TaskCompletionSource) this.argument;

                try {
                    // Settles the task source the same way as code 6, but with the token coming
                    // from TokenTask.fetchToken.
                    callback.setResult(TokenTask.fetchToken());
                } catch (Exception e) {
                    callback.setException(e);
                }

                return;
            }

            case 8: {
                PerfPrefs PerfPrefs = (PerfPrefs) this.target;
                Context context = (Context) this.argument;
                // Opens the preferences file only on first use; a null context or a store that is
                // already open makes this a no-op, so running it again does nothing. Mode 0 is
                // Context.MODE_PRIVATE.
                if (PerfPrefs.preferences == null && context != null) {
                    PerfPrefs.preferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                }

                return;
            }

            case 9: {
                AppStartTrace AppStartTrace = (AppStartTrace) this.target;
                // The builder is built here, on the running thread, and the trace is logged with
                // the FOREGROUND_BACKGROUND state; the target is cast but not used further.
                TraceMetric.Builder PerfEventOrBuilder = (TraceMetric.Builder) this.argument;
                // AppStartTrace's transportManager is private; it is the TransportManager singleton.
                TransportManager.getInstance().log((TraceMetric) PerfEventOrBuilder.build(), ApplicationProcessState.FOREGROUND_BACKGROUND);
                return;
            }

            case 10: {
                LogEventSender LogEventSender = (LogEventSender) this.target;
                EventPayload payload = (EventPayload) this.argument;
                // Takes the event and its app state out of the payload and passes both to the
                // sender in one call.
                LogEventSender.send(payload.event, payload.appState);
                return;
            }

            case 11: {
                AzureHelper AzureHelper = (AzureHelper) this.target;
                IAccount iAccount = (IAccount) this.argument;

                try {
                    // When no client application is returned, the account is not removed and
                    // nothing is logged.
                    IMultipleAccountPublicClientApplication azureApp = AzureHelper.getAzureApp();
                    if (azureApp != null) {
                        azureApp.removeAccount(iAccount);
                    }
                } catch (MsalException e) {
                    // MsalException and InterruptedException are each logged with the same text
                    // and not rethrown, so the code that posted this task sees no error.
                    LogHolder.logger.error("Exception, could not remove account: %s", new Object[]{e});
                } catch (InterruptedException e) {
                    LogHolder.logger.error("Exception, could not remove account: %s", new Object[]{e});
                }

                return;
            }

            case 12: {
                WhiteLabelMainActivity WhiteLabelMainActivity = (WhiteLabelMainActivity) this.target;
                Uri uri = (Uri) this.argument;
                boolean flag;
                // Links are filtered only when login is required at startup and no consumer is
                // signed in; in every other case each link, null included, goes straight to the
                // forwarder.
                if (WhiteLabelMainActivity.application.isLoginAtStartup() && WhiteLabelMainActivity.application.getConsumer() == null) {
                    // Only a reset-password link gets through the filter. It needs at least three
                    // path segments, with the second equal to RESET_PASSWORD ignoring case and a
                    // non-null third. For example /x/reset_password/abc gives [x, reset_password,
                    // abc] and is forwarded, while /x/reset_password gives two segments and is
                    // not.
                    if (uri != null && uri.getPathSegments() != null) {
                        List<String> list = uri.getPathSegments();
                        // reads the second and third path segments
                        if (list.size() > 2) {
                            // Indexes 1 and 2 are read, so segment 0 is skipped whatever it holds.
                            String screenName = list.get(1);
                            String nextSegment = list.get(2);
                            flag = nextSegment != null && screenName.equalsIgnoreCase(HeroImageScreen.RESET_PASSWORD.name());
                        } else {
                            flag = false;
                        }
                    } else {
                        flag = false;
                    }

                    if (flag) {
                        WhiteLabelMainActivity.screenResourceForwarder.handleDeepLink(uri);
                        return;
                    }

                    // Any other link in the signed-out state hides the bottom menu and
                    // returns to the welcome screen instead of opening the target.
                    WhiteLabelMainActivity.hideBottomFragmentContainer();
                    WhiteLabelMainActivity.screenNavigator.showWelcome(false);
                } else {
                    WhiteLabelMainActivity.screenResourceForwarder.handleDeepLink(uri);
                }

                return;
            }

            case 13: {
                MainFragmentController MainFragmentController = (MainFragmentController) this.target;
                WhiteLabelMainActivity WhiteLabelMainActivity1 = (WhiteLabelMainActivity) this.argument;
                // The application, the host activity and the completion function below are all
                // read from fields of the activity's helper object by cast.
                android.support.v4.media.c_2 startHelper = WhiteLabelMainActivity1.mediaSessionHelper;
                WhiteLabelApplication application = (WhiteLabelApplication) startHelper.a;
                // The location flow runs only when the session flag is unset, the version is
                // Marshmallow or later, and the configured locationRadius is above zero; an absent
                // key reads as 0 and skips the flow. The flag is set before anything else, so a
                // later run with the flag still true does not ask again.
                if (!application.consumerSessionActive
                        && AppVersionUtils.isMarshmallowOrLater()
                        && application.dataStore.getConfigurationOrDefault().configuration.getInt("locationRadius", 0) > 0) {
                    application.consumerSessionActive = true;
                    Function1 completion = (Function1) startHelper.d;
                    // If location permission is already granted, the completion is called with
                    // true at once.
                    if (!application.permissions.hasLocationPermission()) {
                        WhiteLabelMainActivity hostActivity = (WhiteLabelMainActivity) startHelper.b;
                        // If the system says a rationale should be shown for either location
                        // permission, the localized message is shown and the completion gets true
                        // without a new request being made.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, "android.permission.ACCESS_COARSE_LOCATION")
                                || ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, "android.permission.ACCESS_FINE_LOCATION")) {
                            String rationale = CommonUtils.getLocalizedString(application,
                                    R.string.EE_PERMISSIONS_LOCATION_REQUEST);
                            LogHolder.logger.debug("checkPermissions() showing rationale...");
                            WhiteLabelViewUtils.showMessage(application, rationale);
                            completion.invoke(Boolean.TRUE);
                        } else {
                            LogHolder.logger.debug("Requesting permissions now");
                            ActivityHost activityHost = (ActivityHost) startHelper.b;
                            // Coarse and fine location are always requested; background location
                            // is added only when the background_location resource is true and the
                            // SDK level is exactly 29.
                            boolean backgroundLocation = application.getResources().getBoolean(R.bool.background_location);
                            PermissionResultCallback resultHandler = new PermissionResultCallback(completion, 4);
                            ArrayList<String> permissions = new ArrayList<>();
                            permissions.add("android.permission.ACCESS_COARSE_LOCATION");
                            permissions.add("android.permission.ACCESS_FINE_LOCATION");
                            if (backgroundLocation && AppVersionUtils.sdkVersion == 29) {
                                permissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
                            }
                            ActivityResultRegistry activityResultRegistry = ((WhiteLabelMainActivity) activityHost)
                                    .getActivityResultRegistry();
                            // The list is turned into a String array because the request helper
                            // takes varargs; Arrays.copyOf hands it a fresh copy of the same
                            // length.
                            String[] permissionArray = (String[]) ((Collection) CollectionsKt.toList(permissions))
                                    .toArray(new String[0]);
                            PermissionHelper.requestPermissions(activityResultRegistry, resultHandler,
                                    Arrays.copyOf(permissionArray, permissionArray.length));
                        }
                    } else {
                        completion.invoke(Boolean.TRUE);
                    }
                } else if (!AppVersionUtils.isMarshmallowOrLater()) {
                    startHelper.b();
                }

                // Whichever branch ran, the controller's handler thread is asked to quit once the
                // messages already due have been handled; if the weak reference has been cleared,
                // this step is skipped.
                HandlerThread thread = (HandlerThread) ((WeakReference) MainFragmentController.threadRef).get();
                if (thread != null) {
                    thread.quitSafely();
                }
                return;
            }

            case 14: {
                VerifyConsumerMessage verifyConsumerMessage = (VerifyConsumerMessage) this.target;
                HeroImageFeedFragment offerVerificationFragment = (HeroImageFeedFragment) this.argument;
                // On success the SMS-sent text is shown; on failure the message's own errorMessage
                // is preferred, and the stage-one error string is used only when it is null.
                if (verifyConsumerMessage.getType() == VerifyConsumerMessage.Type.SUCCESS) {
                    String themeString = offerVerificationFragment.getThemeString(R.string.EE_VERIFY_OFFER_SMS_SENT_MESSAGE);
                    WhiteLabelViewUtils.showMessage(offerVerificationFragment.getContext(), themeString);
                } else {
                    String errorMessage = verifyConsumerMessage.errorMessage;
                    if (errorMessage != null) {
                        WhiteLabelViewUtils.showMessage(offerVerificationFragment.getContext(), errorMessage);
                    } else {
                        String themeString = offerVerificationFragment.getThemeString(R.string.EE_VERIFY_OFFER_ERROR_STAGE_1);
                        WhiteLabelViewUtils.showMessage(offerVerificationFragment.getContext(), themeString);
                    }
                }
                return;
            }

            case 15: {
                PagingListFragment pagingListFragment = (PagingListFragment) this.target;
                List list3 = (List) this.argument;
                PaginatedCardAdapter paginatedCardAdapter2 = pagingListFragment.adapter;
                if (paginatedCardAdapter2 != null) {
                    // The adapter gets the filtered displayables, while the logging loop and the
                    // size check below use the unfiltered argument list, so their counts can
                    // differ.
                    List displayList = CommonUtils.filterDisplayables(list3);
                    StringBuilder builder = new StringBuilder("Base adapter updated with list of size:")
                            .append(displayList.size()).append(" is on ui thread:");
                    String message = builder.append(Thread.currentThread() == Looper.getMainLooper().getThread())
                            .toString();
                    LogHolder.logger.verbose(message, new Object[0]);
                    Iterator iterator = list3.iterator();
                    while (iterator.hasNext()) {
                        Displayable item = (Displayable) iterator.next();
                        // Each item is cast to Displayable while it is logged, so a
                        // non-Displayable element throws ClassCastException here, before the
                        // adapter's list is touched.
                        LogHolder.logger.verbose("Update >> %s", new Object[]{item});
                    }

                    ArrayList items = paginatedCardAdapter2.items;
                    // The adapter's list is replaced, not added to. While loading, the whole
                    // filtered list is used; otherwise known displayables are removed first, and
                    // if the fragment reference has been cleared the list stays empty.
                    items.clear();
                    if (paginatedCardAdapter2.loading) {
                        items.addAll(displayList);
                    } else {
                        BaseFragment fragment = (PagingListFragment) paginatedCardAdapter2.fragmentRef.get();
                        if (fragment != null) {
                            items.addAll(CommonUtils.excludeKnownDisplayables(fragment.getApp(), displayList));
                        }
                    }

                    paginatedCardAdapter2.notifyDataSetChanged();
                    // An argument with one or more items refreshes the empty view through
                    // updateEmptyView, while zero items force the list to be hidden and the empty
                    // view to be shown.
                    if (list3.size() > 0) {
                        pagingListFragment.updateEmptyView();
                    } else {
                        View recyclerView = pagingListFragment.recyclerView;
                        if (recyclerView != null) {
                            // An empty result hides the list and shows the empty view.
                            recyclerView.setVisibility(View.GONE);
                        }
                        View emptyView = pagingListFragment.emptyView;
                        if (emptyView != null) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return;
            }

            case 16: {
                BaseDetailFragment baseDetailFragment = (BaseDetailFragment) this.target;
                List list2 = (List) this.argument;
                BaseFragmentAdapter baseFragmentAdapter = baseDetailFragment.adapter;
                if (baseFragmentAdapter != null) {
                    // Items are swapped in place in the adapter's copy-on-write list, so a reader
                    // iterating during the swap keeps the snapshot it started with.
                    CopyOnWriteArrayList items = baseFragmentAdapter.items;
                    items.clear();
                    items.addAll(list2);
                    WhiteLabelViewUtils.runOnMainThread(new androidx.activity.b_2(baseFragmentAdapter, 27));
                    baseFragmentAdapter.notifyDataSetChanged();
                }

                return;
            }

            case 17: {
                LowerCardDialogFragment LowerCardDialogFragment = (LowerCardDialogFragment) this.target;
                View view = LowerCardDialogFragment.getView();
                if (view != null) {
                    // 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED; the event is not sent while the
                    // fragment has no view.
                    view.sendAccessibilityEvent(8);
                }

                return;
            }

            case 18: {
                HeroImagesFragment HeroImagesFragment = (HeroImagesFragment) this.target;
                VerifyConsumerMessage verifyConsumerMessage = (VerifyConsumerMessage) this.argument;
                // Makes the same three-way choice as code 14, using the message-sent text on
                // success and the sending-failed text as the fallback.
                if (verifyConsumerMessage.getType() == VerifyConsumerMessage.Type.SUCCESS) {
                    String themeString = HeroImagesFragment.getThemeString(R.string.EE_MESSAGE_SENT);
                    WhiteLabelViewUtils.showMessage(HeroImagesFragment.getContext(), themeString);
                } else {
                    String str2 = verifyConsumerMessage.errorMessage;
                    if (str2 != null) {
                        WhiteLabelViewUtils.showMessage(HeroImagesFragment.getContext(), str2);
                    } else {
                        String themeString = HeroImagesFragment.getThemeString(R.string.EE_SENDING_FAILED);
                        WhiteLabelViewUtils.showMessage(HeroImagesFragment.getContext(), themeString);
                    }
                }

                return;
            }

            case 19: {
                EditText EditText = (EditText) this.target;
                BaseFragment fragment = (InviteListFragment) this.argument;
                // Focus goes to the field before the keyboard is shown, so typed input lands in
                // that field.
                EditText.requestFocus();
                fragment.showKeyboard();
                return;
            }

            case 20: {
                WalletFragment WalletFragment = (WalletFragment) this.target;
                VerifyConsumerMessage verifyConsumerMessage = (VerifyConsumerMessage) this.argument;
                // On success a confirmation is shown only for EMAIL and PHONE_NUMBER
                // verifications; any other type shows nothing but still starts the server sync and
                // the refresh indicator below.
                if (verifyConsumerMessage.getType() == VerifyConsumerMessage.Type.SUCCESS) {
                    switch (verifyConsumerMessage.getVerificationType()) {
                        case EMAIL: {
                            WhiteLabelViewUtils.showMessageResource(WalletFragment.getContext(),
                                    R.string.EE_VERIFY_EMAIL_CONFIRMED_MESSAGE);
                            break;
                        }
                        case PHONE_NUMBER: {
                            WhiteLabelViewUtils.showMessageResource(WalletFragment.getContext(),
                                    R.string.EE_VERIFY_PHONE_NUMBER_CONFIRMED_MESSAGE);
                            break;
                        }
                        default:
                            break;
                    }

                    Object[] logArgs = new Object[0];
                    LogHolder.logger.debug("Executing reloadFromServer()", logArgs);
                    WhiteLabelApplication app = WalletFragment.getApp();
                    // The sync is started with a WalletSyncListener built on the app, and the
                    // swipe indicator starts right after the request is made, without waiting for
                    // it to finish.
                    app.sdk.syncWithServer(new WalletSyncListener(app));
                    WalletFragment.startSwipeRefreshing();
                } else {
                    String errorMessage = verifyConsumerMessage.errorMessage;
                    if (errorMessage != null) {
                        WhiteLabelViewUtils.showMessage(WalletFragment.getContext(), errorMessage);
                    } else {
                        WhiteLabelViewUtils.showMessageResource(WalletFragment.getContext(),
                                R.string.EE_VERIFY_OFFER_ERROR_STAGE_2);
                    }
                }

                return;
            }

            case 21: {
                OfferDetailFragment OfferDetailFragment = (OfferDetailFragment) this.target;
                VerifyConsumerMessage verifyConsumerMessage = (VerifyConsumerMessage) this.argument;
                // Chooses the same messages as code 14, shown for the offer detail screen.
                if (verifyConsumerMessage.getType() == VerifyConsumerMessage.Type.SUCCESS) {
                    String themeString = OfferDetailFragment.getThemeString(R.string.EE_VERIFY_OFFER_SMS_SENT_MESSAGE);
                    WhiteLabelViewUtils.showMessage(OfferDetailFragment.getContext(), themeString);
                } else {
                    String str5 = verifyConsumerMessage.errorMessage;
                    if (str5 != null) {
                        WhiteLabelViewUtils.showMessage(OfferDetailFragment.getContext(), str5);
                    } else {
                        String themeString = OfferDetailFragment.getThemeString(R.string.EE_VERIFY_OFFER_ERROR_STAGE_1);
                        WhiteLabelViewUtils.showMessage(OfferDetailFragment.getContext(), themeString);
                    }
                }

                return;
            }

            case 22: {
                RegisterFragment RegisterFragment = (RegisterFragment) this.target;
                HeroImage heroImage = (HeroImage) this.argument;
                // Cancelling registration clears static state and logs the cancel event before the
                // back stack is popped; a null app skips only the log, and a null activity skips
                // the pop and the hero image.
                RegisterFragment.resetStatics();
                WhiteLabelApplication app2 = RegisterFragment.getApp();
                if (app2 != null) {
                    app2.notifier.logEvent(AnalyticsEvent.REGISTRATION_CANCELLED, null);
                }

                WhiteLabelMainActivity activity = RegisterFragment.getAct();
                if (activity != null) {
                    activity.getSupportFragmentManager().popBackStack();
                    // A hero image is shown only when it and its screen are both present. The
                    // register fragment stops listening to the hero menu before the image is opened.
                    if (heroImage != null &&
                            heroImage.getScreen() != null) {
                        activity.getCurrentScreenOrDefault().removeMenuListener(RegisterFragment);
                        activity.getCurrentScreenOrDefault().setHeroImage(heroImage);
                    }
                }

                return;
            }

            case 23: {
                RegisterFragment RegisterFragment = (RegisterFragment) this.target;
                VerifyConsumerMessage verifyConsumerMessage = (VerifyConsumerMessage) this.argument;
                // On failure the text is chosen by showErrorMessage from the message and the
                // sending-failed fallback, where the other verify branches choose it inline.
                if (verifyConsumerMessage.getType() == VerifyConsumerMessage.Type.SUCCESS) {
                    String themeString = RegisterFragment.getThemeString(R.string.EE_MESSAGE_SENT);
                    WhiteLabelViewUtils.showMessage(RegisterFragment.getContext(), themeString);
                } else {
                    WhiteLabelViewUtils.showErrorMessage(R.string.EE_SENDING_FAILED, verifyConsumerMessage, RegisterFragment.getContext());
                }

                return;
            }

            case 24: {
                SiteLocatorFragment SiteLocatorFragment = (SiteLocatorFragment) this.target;
                Site site = (Site) this.argument;
                // The site is selected first and then shown on the map.
                SiteLocatorFragment.selectSite(site);
                SiteLocatorFragment.showSiteOnMap(site);
                return;
            }

            case 25:
                // Codes 25 to 27 pass both slots to static methods on the flow classes, which do
                // all of the work.
                AppNavigator.deliverChooseFavoriteSite((AppNavigator) this.target, (List) this.argument);
                return;
            case 26:
                AppNavigator.deliverVerifyConsumerMessage((VerifyConsumerMessage) this.target,
                        (WhiteLabelMainActivity) this.argument);
                return;
            case 27:
                VerifyConsumerListener.showVerifyResult((VerifyConsumerListener) this.target, (VerifyConsumerMessage) this.argument);
                return;
            case 28: {
                z2_2 passwordWatcher = (z2_2) this.target;
                CharSequence charSequence = (CharSequence) this.argument;
                // The watcher's e field is cast to the editor; that editor scores the typed text,
                // and the static applyPasswordStrength applies the score back to the same editor.
                CustomPasswordEditor editor = (CustomPasswordEditor) passwordWatcher.e;
                CustomPasswordEditor.applyPasswordStrength(editor, editor.estimateScore(charSequence));
                return;
            }

            default: {
                LoggingMessageListener LoggingMessageListener = (LoggingMessageListener) this.target;
                // The message is passed on only while the delegate, cast to Fragment, is still
                // added to its host; otherwise it is dropped and a warning is logged.
                if (((Fragment) LoggingMessageListener.delegate).isAdded()) {
                    LoggingMessageListener.process(this.argument);
                } else {
                    Object[] logArgs = new Object[0];
                    LogHolder.logger.warn("not propagating message to fragment as not added anymore!", logArgs);
                }

                return;
            }
        }
    }
}
