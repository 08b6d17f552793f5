/*
 * Hosts the app's single main screen and ties it to the application object. onCreate looks up
 * system services, builds the DialogManager, the LoginScreen navigator and the
 * ScreenResourceForwarder around one support fragment manager, adds the hero menu to the bottom
 * container, picks the start screen and runs the version checks. onResume attaches the activity to
 * the application, the beacon service and the data store, then consumes any push extra; onPause
 * undoes these steps under the application's foregroundLock. Pushes and deep links that arrive
 * before the screen is ready are retried on timers that start at 5000 ms, and the volatile resumed
 * flag decides when a push may run.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.SearchRecentSuggestions;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.emoji2.text.n_2;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.MapsInitializer;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.azure.AzureHelper;
import com.vallera.branovan.android.client.whitelabel.lib.bt.BeaconScanningService;
import com.vallera.branovan.android.client.whitelabel.lib.model.ClientSettings;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BackPressHandler;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.DialogCallbacks;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.EmptyWalletFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.FormMode;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImageFeedFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImagesFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.MabWebViewFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.RegisterFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SearchResultsFragment2;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SelectionDialogFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteLocatorFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.ViewModelAdapter;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WalletFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WelcomeFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AnalyticsEvent;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppVersionUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ActivityHolder;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DialogManager;
import com.vallera.branovan.android.client.whitelabel.lib.utils.GoogleSignInLauncher;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoginCallbackListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ScreenResourceForwarder;
import com.vallera.branovan.android.client.whitelabel.lib.utils.SwipeDismissTouchListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ToolbarController;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.AccessToken;
import com.vallera.branovan.android.sdk.model.AccessTokenType;
import com.vallera.branovan.android.sdk.model.Consumer;

import animation.AnimatorUpdateHandler;

import app.callbacks2.LifecycleTask;

import app.callbacks.DispatchHandler;

import app.core.WeakRefHandler;

import app.support.MultiHolder;

import app.tasks.DispatchRunnable;

import delayed.PushRetryRunnable;

import app.flow.LoginScreen;

import geo.LocationUpdater;

import app.hero.HeroImageContract;
import app.hero.HeroMenuFragment;
import app.hero.NoOpHeroImageContract;

import app.callbacks3.CallbackHandler;

import localization.LocalizedStrings;

import location.LocationClient;

import logging.LogHolder;

import messages.WarningMessageRunnable;

import playservices.PlayServicesHelper;

import prompts.AccountUpdatePrompt;
import prompts.PermissionsFlowRunnable;

import push.PushHandlerTask;
import app.push.PushHolder;
import com.vallera.branovan.android.sdk.BranovanSdk;

import retry.DeepLinkRetryRunnable;

import sites.ConsumerSitesCallback;

import text.StringUtils;

import text.MessageFormatter;

import threading.HandlerFactory;

import tracking.VisibilityTracker;

import views.HeroImageViewFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WhiteLabelMainActivity
        extends AppCompatActivity
        implements ActivityHost, ViewModelAdapter
{
    /**
     * Intent extra key that carries a PushHolder; prefixing the class name keeps it apart from
     * other extras, and onResume reads it and then removes it.
     */
    public static final String PUSH_HOLDER_EXTRA = WhiteLabelMainActivity.class.getName() + ".pushHolder";

    public final HeroImageViewFactory trimLogger = new HeroImageViewFactory(12);

    /**
     * Set in onCreate unless a debugger is attached; onPause, onStop and onNewIntent return early
     * while it is still null.
     */
    public WhiteLabelApplication application;
    public LoginScreen screenNavigator;
    public ScreenResourceForwarder screenResourceForwarder;
    public ToolbarController toolbarHelper;
    public CoordinatorLayout coordinatorLayout;
    public ActionBar actionBar;
    public DisplayMetrics displayMetrics;
    public InputMethodManager inputMethodManager;
    public ConnectivityManager connectivityManager;
    /**
     * Created in onCreate after the launch intent is handled; resetHandlerMessages swaps its
     * message 1 for message 2.
     */
    public WeakRefHandler handler;
    public VisibilityTracker visibilityTracker;
    public FragmentManager fragmentManager;
    /**
     * Tracks the open dialog tags and the dialog display type; onBackPressed asks it for the open
     * dialog fragment and removes the last tag.
     */
    public DialogManager backStackHelper;
    /**
     * Added as a data store listener in onResume and removed in onPause, so it only receives
     * updates while the activity is in the foreground.
     */
    public WeakReferenceCallback activityCallback;
    public GoogleSignInLauncher googleSignInHelper;
    public android.support.v4.media.c_2 mediaSessionHelper;
    public AzureHelper azureHelper;
    /** Set after the result for request code 262; the setup task then runs again in onPostResume(). */
    public boolean pendingSetup;
    /**
     * Built in onCreate, where its check runs at once; onPostResume runs the same check again
     * after a request code 262 result.
     */
    public ActivityHolder setupTask;

    /**
     * Set through setCurrentScreen; read through getCurrentScreenOrDefault so callers never see
     * null.
     */
    public HeroImageContract currentScreen;
    public FrameLayout fragmentContainer;
    public FrameLayout lowerDialogContainer;
    public CardView topCardContainer;
    /**
     * Layout height of the top card, read in onCreate only when the dialog display type is
     * top_dialog.
     */
    public int topCardHeight;
    public TransitionInflater transitionInflater;
    /**
     * Lazily inflated by getListExpandTransition and reused after that.
     */
    public Transition listExpandTransition;

    /**
     * False from onCreate until the end of the first onResume pass, and false again after onPause;
     * volatile, so a read from any thread sees the latest write.
     */
    public volatile boolean resumed;

    /**
     * Registered with the fragment manager in onCreate.
     */
    public final BackStackChangeListener backStackListener = new BackStackChangeListener(this);

    /**
     * Deep link held while handleDeepLink waits for readiness; checkForUpdates takes it and clears
     * it, and an expired timeout drops it.
     */
    public Uri pendingDeepLink;

    /**
     * Only the search and view actions are handled; any other action, including a plain launch
     * intent, does nothing here.
     */
    public final void handleIntent(Intent intent)
    {
        String action = intent.getAction();
        if (Intent.ACTION_SEARCH.equals(action))
        {
            String query = intent.getStringExtra(SearchManager.QUERY);

            String formatString = "Search query is: ";
            String msgString = StringUtils.concat(formatString, query);
            LogHolder.logger.debug(msgString);

            // The navigator runs the search first, then the query is saved to recent suggestions;
            // the provider authority and mode 1 passed to SearchRecentSuggestions must match what
            // the provider declares.
            screenNavigator.executeSearch(query);
            new SearchRecentSuggestions(this,
                    "com.vallera.branovan.android.client.whitelabel.lib.utils.SearchSuggestionsProvider",
                    1
            ).saveRecentQuery(query, null);
        }
        else if (Intent.ACTION_VIEW.equals(action))
        {
            String dataString = intent.getDataString();
            LogHolder.logger.debug("Processing view intent with data string:" + dataString);
            Context context = getApplicationContext();
            String packageName = context.getPackageName();
            Uri data = intent.getData();
            // The intent data goes to handleDeepLink with a 5000 ms budget; null data is ignored
            // there.
            handleDeepLink(data, 5000);
        }
    }

    /**
     * Hides the bottom menu and re-anchors the coordinator layout to the parent's bottom instead
     * of above the menu, so content fills the freed space; it does nothing if the container is
     * already GONE, so repeated calls are harmless. showBottomMenu is the reverse.
     */
    public final void hideBottomFragmentContainer()
    {
        View bottomFrameContainer = findViewById(R.id.bottom_fragment_container);
        if (bottomFrameContainer != null &&
                bottomFrameContainer.getVisibility() != View.GONE)
        {
            bottomFrameContainer.setVisibility(View.GONE);
            View containerLayout = findViewById(R.id.f_container_coordinatorlayout);
            // The cast needs the coordinator layout's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
            params.removeRule(RelativeLayout.ABOVE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            containerLayout.setLayoutParams(params);
        }
    }

    /**
     * Does nothing when no view has focus; any exception from the input method manager is logged
     * and swallowed.
     */
    public final void hideKeyboard()
    {
        View focusedView = getCurrentFocus();
        if (focusedView != null)
        {
            try
            {
                inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
            catch (Exception e) {
                LogHolder.logger.debug("Exception caught while trying to hide keyboard:" + e);
            }
        }
    }

    /**
     * Animates the top card's height from its current value down to 0, with this activity passed
     * to the update and end listeners; when the display type is not top_dialog, topCardContainer
     * stays null and this does nothing.
     */
    public final void collapseTopCard()
    {
        if (topCardContainer != null)
        {
            ValueAnimator collapseTopCard = ValueAnimator.ofInt(topCardContainer.getHeight(), 0);
            collapseTopCard.addUpdateListener(new AnimatorUpdateHandler(this, 10));
            collapseTopCard.addListener(new NotificationAnimatorListener(this, 1));
            collapseTopCard.start();
        }
    }

    /**
     * Both branches make the same choice: no consumer while login at startup is on gives the
     * welcome screen without the bottom menu, and anything else gives the bottom menu plus home.
     * The only difference is that the first pass that reaches home writes "firstRun" as true.
     * Example: a fresh install that is logged out shows welcome and leaves the flag false; after
     * login, the next call shows home and stores the flag.
     */
    public final void setupStartScreen()
    {
        WhiteLabelApplication localApp = (WhiteLabelApplication) getApplication();
        final Consumer consumer = localApp.getConsumer();
        if (localApp.prefs.preferences.getBoolean("firstRun", false))
        {
            if (consumer == null && localApp.isLoginAtStartup())
            {
                screenNavigator.showWelcome(false);
                hideBottomFragmentContainer();
            }
            else
            {
                showBottomMenu();
                screenNavigator.showHome(true);
            }
        }
        else
        {
            if (consumer == null && localApp.isLoginAtStartup())
            {
                hideBottomFragmentContainer();
                screenNavigator.showWelcome(false);
            }
            else
            {
                showBottomMenu();
                localApp.prefs.preferences.edit().putBoolean("firstRun", true).apply();
                screenNavigator.showHome(true);
            }
        }
    }

    /**
     * No active network gives null info and so false; otherwise the result is whether that network
     * is connected.
     */
    public final boolean isNetworkConnected()
    {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /** Checks the configured minimum and current app versions and prompts for an app or account update.
     * When no prompt is needed, a pending deep link is handled, or else sites are searched for the consumer.
     */
    public final void checkForUpdates()
    {
        // Returns without prompting or navigating until a configuration has been loaded.
        if (!application.dataStore.hasConfiguration())
        {
            return;
        }

        WhiteLabelApplication wl = this.application;
        Activity activity = this;

        ClientSettings data = wl.dataStore.getConfigurationOrDefault();
        String versionMinimum = ClientSettings.mapToAndroidVersion(data.configuration.getString("appVersionMinimum", null));

        boolean requiredUpdateFormShown = false;
        // When the installed app is below the configured minimum, the bottom menu is hidden and
        // the required update dialog is shown.
        if (!AppVersionUtils.isAppVersionAtLeast(wl, versionMinimum))
        {
            /* Cannot continue, form update required.*/
            hideBottomFragmentContainer();
            screenNavigator.showAppUpdateRequiredDialog(activity);
            requiredUpdateFormShown = true;
        }

        // Because of the short-circuit, needsAccountUpdate, which can show a prompt and clear
        // registration flags, runs only when no required update dialog was shown; either prompt
        // stops every later step.
        boolean accountUpdateRequired = (requiredUpdateFormShown || needsAccountUpdate());
        boolean needToShowUpdateForm = accountUpdateRequired;

        // With no prompt shown, a pending deep link takes priority over the available update check
        // and the site search.
        if (!needToShowUpdateForm)
        {
            /* Check for deep link.*/
            if (pendingDeepLink != null)
            {
                Uri deeplink = pendingDeepLink;
                // Cleared before the call, because handleDeepLink stores the link again if the
                // screen is still not ready.
                pendingDeepLink = null;
                handleDeepLink(deeplink, 5000);
            }
            else
            {
                boolean availableUpdateFormShown = false;
                WhiteLabelApplication current = this.application;
                ClientSettings currentData = current.dataStore.getConfigurationOrDefault();
                String appVersionOnDevice = ClientSettings.mapToAndroidVersion(
                        currentData.configuration.getString("appVersionCurrent", null));
                // An app older than the configured current version may get the optional update
                // dialog.
                if (!AppVersionUtils.isAppVersionAtLeast(current, appVersionOnDevice))
                {
                    /* The stored version prevents showing the same update prompt twice.*/
                    String appVersionName = AppVersionUtils.getAppVersionName(this.application);
                    String newVersion = CommonUtils.extractVersionString(appVersionName);
                    AppPreferences preferences = application.prefs;
                    String key = AppPreferences.lastVersionNotifiedUpdate;
                    String lastNotified = preferences.preferences.getString(key, null);
                    // The prompt is keyed to the installed version string: if it extracts as V and
                    // V was not stored before, the dialog shows and V is stored, so the next call
                    // sees V equal to lastNotified and skips it until the installed version
                    // changes.
                    if (newVersion != null && !newVersion.equals(lastNotified))
                    {
                        screenNavigator.showAppUpdateAvailableDialog(activity);
                        application.prefs.preferences.edit().putString(key, newVersion).apply();
                        availableUpdateFormShown = true;
                    }
                }
                // Site search starts only when no optional update dialog was shown in this call,
                // and only for a signed-in consumer.
                if (!availableUpdateFormShown)
                {
                    Consumer consumer = this.application.getConsumer();
                    if (consumer != null)
                    {
                        ConsumerSitesCallback searchResultsCallback = new ConsumerSitesCallback(12, this, consumer);
                        this.application.searchSites(searchResultsCallback);
                    }
                }
            }
        }
    }

    /**
     * Blank title or screen values are replaced by fixed fallback strings, so the PUSH_OPENED
     * event always gets two non-blank values.
     */
    public final void reportPushOpened(PushHolder pushHolder)
    {
        String title = pushHolder.title;
        if (CommonUtils.isBlankString(title))
        {
            title = "Push title not found";
        }
        String screen = pushHolder.screen;
        if (CommonUtils.isBlankString(screen))
        {
            screen = "Screen not found";
        }
        getWhiteLabelApplication().notifier.logValues(AnalyticsEvent.PUSH_OPENED, title, screen);
    }

    /** Replaces a pending message 1 on the handler with message 2. */
    public final void resetHandlerMessages()
    {
        Handler messageHandler = this.handler;
        messageHandler.removeMessages(1);
        messageHandler.sendEmptyMessage(2);
    }

    /**
     * Passing null only clears the field. For a non-null screen, the navigator is added as its
     * menu listener and a lifecycle observer is attached, so on every resume of that screen it
     * gets the data store's current menu images. The observer reads application when the resume
     * happens, not when it is added.
     */
    public final void setCurrentScreen(HeroImageContract contract)
    {
        this.currentScreen = contract;
        if (contract != null)
        {
            contract.addMenuListener(screenNavigator);
            contract.getLifecycle().addObserver(new LifecycleObserver()
            {
                @SuppressWarnings("unused")
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void onResume()
                {
                    List menuImages = application.dataStore.getMenuImages();
                    contract.setHeroImages(menuImages);
                }
            });
        }
    }

    /**
     * Pops every back-stack entry (RegisterFragment's update callback before it reports a
     * confirmed Facebook login or a finished required update, so the next screen starts clean).
     */
    public final void clearBackStack()
    {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Logs the back-stack entry count and then each entry at verbose level.
     */
    public final void logBackStack()
    {
        LogHolder.logger.verbose("shouldDisplayHomeUp()");

        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        LogHolder.logger.verbose(StringHelpers.concatWithInt(
                "Back stack entries num:", backStackEntryCount)
        );
        for (int i = 0; i < backStackEntryCount; ++i)
        {
            LogHolder.logger.verbose("Back stack entry:" + fragmentManager.getBackStackEntryAt(i));
        }
    }

    /**
     * Does nothing while the data store has no menu images, so the bar never shows empty;
     * otherwise it reverses hideBottomFragmentContainer and anchors the content above the menu.
     */
    public final void showBottomMenu()
    {
        /* Prevent showing bottom menu when it has no items */
        if (application.dataStore.getMenuImages().isEmpty())
        {
            LogHolder.logger.warn("Cannot show bottom menu with no menu items, ignoring request");
            return;
        }

        View bottomFrameContainer = findViewById(R.id.bottom_fragment_container);
        if (bottomFrameContainer != null && bottomFrameContainer.getVisibility() != View.VISIBLE)
        {
            bottomFrameContainer.setVisibility(View.VISIBLE);
            // The static update-request flag is reset each time the menu becomes visible;
            // needsAccountUpdate reads it to tell whether the update form is on screen.
            RegisterFragment.fromUpdateRequest = false;
            View containerLayout = findViewById(R.id.f_container_coordinatorlayout);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ABOVE, R.id.bottom_fragment_container);
            containerLayout.setLayoutParams(params);
        }
    }

    /**
     * Needs the fragment container from onCreate. The stored previousLaunchVersion is updated
     * whenever it differs from the current version, even when the feature flag is off or the
     * message is blank, so for a given version this check only passes on the first call.
     */
    public final void showWhatsNew(ViewGroup rootViewGroup)
    {
        if (fragmentContainer == null)
        {
            return;
        }

        String currentAppVersionName = AppVersionUtils.getAppVersionName(this.application);
        currentAppVersionName = CommonUtils.extractVersionString(currentAppVersionName);

        AppPreferences preferences = this.application.prefs;
        String key = AppPreferences.previousLaunchVersion;
        String previousVersionName = preferences.preferences.getString(key, null);
        if (previousVersionName == null || !previousVersionName.equals(currentAppVersionName))
        {
            this.application.prefs.preferences.edit().putString(key, currentAppVersionName).apply();
            if (this.application.getResources().getBoolean(R.bool.show_whats_new))
            {
                String message = CommonUtils.getLocalizedString(this.application, R.string.MAB_WHATS_NEW);
                if (!CommonUtils.isBlankString(message))
                {
                    // Posting onto the fragment container's queue runs the task later on the main
                    // thread, after the current pass.
                    fragmentContainer.post(new n_2(this, this, rootViewGroup, 10));
                }
            }
        }
    }

    @Override
    public final DialogCallbacks toViewModel(SelectionDialogFragment dialogFragment)
    {
        // Each selection dialog's label picks the navigator's listener for it.
        return screenNavigator.dialogListenerFor(dialogFragment.label);
    }

    /**
     * Request code 200 sends its result to the current web view fragment, if one is showing. Code
     * 262 only sets pendingSetup. Every other code, including 200, goes through the Google sign-in
     * branch, which acts only when the code matches the launcher's own code and the launcher's
     * activity is still alive.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        LogHolder.logger.debug(
                MessageFormatter.join(
                    "onActivityResult reqCode:", requestCode,
                        " resultCode:", resultCode
                    )
                );

        if (requestCode == 200)
        {
            FragmentManager fmgr = getSupportFragmentManager();
            Fragment fragment = fmgr.findFragmentById(R.id.fragment_container);
            if (fragment instanceof MabWebViewFragment)
            {
                MabWebViewFragment webViewFragment = (MabWebViewFragment) fragment;
                webViewFragment.callPaymentDataResponse(resultCode, data);
            }
        }

        if (requestCode == 262)
        {
            pendingSetup = true;
        }
        else
        {
            // Handle google login flow.
            GoogleSignInLauncher googleSignInLauncher = googleSignInHelper;
            LogHolder.logger.debug("request code: %s, result code: %s, data: %s", requestCode, resultCode, data);
            // The launcher keeps a weak reference; a collected activity gives null, and the result
            // is then ignored.
            ActivityHost host = (ActivityHost) googleSignInLauncher.activityRef.get();
            if (host != null && requestCode == googleSignInLauncher.requestCode)
            {
                String token;
                try
                {
                    // getResult throws ApiException for a failed sign-in, which is mapped to a
                    // null token below.
                    GoogleSignInAccount account = (GoogleSignInAccount) GoogleSignIn.getSignedInAccountFromIntent(data)
                            .getResult(ApiException.class);
                    if (account != null)
                    {
                        token = account.getIdToken();
                    }
                    else
                    {
                        token = null;
                    }
                }
                catch (ApiException e)
                {
                    LogHolder.logger.error(e, "Caught api exception when handling google token");
                    token = null;
                }
                // A token starts a consumer login with a GOOGLE access token, records the
                // analytics event and shows progress, and the LoginCallbackListener gets the
                // outcome; no token only shows the sign-in error message.
                if (token != null)
                {
                    WhiteLabelMainActivity activity = (WhiteLabelMainActivity) host;
                    activity.getWhiteLabelApplication().notifier
                            .logValues(AnalyticsEvent.SIGN_IN, "googleLoginStarted");
                    activity.screenNavigator.showProgress("Logging in");
                    activity.getWhiteLabelApplication().sdk
                            .loginConsumer(new LoginCallbackListener(activity),
                            new AccessToken.Builder().setType(AccessTokenType.GOOGLE).setAccessToken(token).build());
                }
                else
                {
                    WhiteLabelViewUtils.showMessageResource((WhiteLabelMainActivity) host,
                            R.string.EE_REGISTER_GOOGLE_SIGNIN_ERROR);
                }
            }
        }
    }

    /**
     * Back handling goes in this order: no current fragment uses the default; otherwise an open
     * dialog fragment that handles the press wins; then the current fragment; then an open dialog
     * is closed; then root hero screens finish the activity; listed top-level screens return home;
     * and everything else uses the default back-stack pop.
     */
    @Override
    public final void onBackPressed()
    {
        FragmentManager fmgr = getSupportFragmentManager();
        Fragment fragment = fmgr.findFragmentById(R.id.fragment_container);
        if (fragment != null)
        {
            Fragment dialogFragment = backStackHelper.findDialogFragment();

            if (dialogFragment != null
                    && BackPressHandler.class.isAssignableFrom(dialogFragment.getClass())
                    && ((BackPressHandler) dialogFragment).onBackPressed())
            {
                /* Handled by the open dialog fragment.*/
                return;
            }

            boolean backPressed = false;

            /* If a fragment implements the back pressed interface, give the fragment a chance to handle it.*/
            if (BackPressHandler.class.isAssignableFrom(fragment.getClass()))
            {
                // The fragment's handler always runs, even in the register case below, which then
                // consumes the press whatever it returned.
                backPressed = ((BackPressHandler) fragment).onBackPressed();
                // While a Facebook or Google registration is pending, back on the register screen
                // never leaves it.
                if ((fragment instanceof RegisterFragment)
                        && (application.prefs.isFacebookRegistered()
                        || application.prefs.isGoogleRegistered()))
                {
                    return;
                }
                if (backPressed)
                {
                    return;
                }
            }

            if (!backPressed)
            {
                /* Hide dialog if exists.*/
                if (dialogFragment != null)
                {
                    DialogManager dialogManager = backStackHelper;
                    CopyOnWriteArrayList dialogTags = dialogManager.dialogTags;
                    // With no tags recorded, an empty tag is passed on.
                    String lastTag = dialogTags.size() == 0 ? "" : (String) dialogTags.get(dialogTags.size() - 1);
                    // Only the lower_dialog display type removes the dialog here; in other display
                    // types the press is consumed and the dialog stays open.
                    if (dialogManager.displayType.equalsIgnoreCase("lower_dialog"))
                    {
                        dialogManager.removeDialog(lastTag);
                    }
                    return;
                }

                // The hero image screens are the root, so back from them closes the activity.
                boolean isLast = fragment instanceof HeroImagesFragment
                        || fragment instanceof HeroImageFeedFragment;
                if (isLast)
                {
                    /* Last screen, exit app.*/
                    finish();
                    return;
                }

                boolean shouldReplaceWithMapToStack = (fragment instanceof HeroImagesFragment
                        || fragment instanceof HeroImageFeedFragment);

                boolean mapCheck = (fragment instanceof SearchResultsFragment2);
                boolean walletFragmentCheck = (fragment instanceof WalletFragment);
                boolean emptyWalletFragmentCheck = (fragment instanceof EmptyWalletFragment);
                boolean siteLocatorFragmentCheck = (fragment instanceof SiteLocatorFragment);
                boolean welcomeOrRegisterFragment = (fragment instanceof WelcomeFragment) || (fragment instanceof RegisterFragment);
                // These top-level screens return to home rather than popping the back stack.
                if (shouldReplaceWithMapToStack
                        || mapCheck
                        || walletFragmentCheck
                        || emptyWalletFragmentCheck
                        || siteLocatorFragmentCheck
                        || welcomeOrRegisterFragment)
                {
                    screenNavigator.showHome(false);
                    return;
                }
                else
                {
                    super.onBackPressed();
                    return;
                }
            }
        }

        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        LogHolder.logger.debug("White label activity onCreate() before super");
        super.onCreate(savedInstanceState);

        Context applicationContext = getApplicationContext();
        // Requests the latest Maps renderer before the layout is inflated; the callback gets the
        // renderer result.
        MapsInitializer.initialize(
                applicationContext,
                MapsInitializer.Renderer.LATEST,
                new CallbackHandler(22)
        );

        // Clearing the fullscreen flag keeps the status bar visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Starts false so the first onResume runs its full attach block.
        resumed = false;

        LogHolder.logger.debug("White label activity onCreate() after super");
        setContentView(R.layout.act_main);

        WindowManager wmgr = getWindowManager();
        Display display = wmgr.getDefaultDisplay();
        displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        coordinatorLayout = findViewById(R.id.f_container_coordinatorlayout);
        fragmentContainer = findViewById(R.id.fragment_container);
        Application innerApp = getApplication();
        inputMethodManager = (InputMethodManager)innerApp.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        connectivityManager = (ConnectivityManager)innerApp.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        DisplayMetrics metrics = displayMetrics;
        float density = metrics.density;
        // Used only for the log line; for example, heightPixels 1920 at density 3.0 gives 640 dp.
        float dpHeight = metrics.heightPixels / density;
        float dpWidth = metrics.widthPixels / density;
        LogHolder.logger.debug("Density: " + density + " dpWidth x dpHeight: " + dpWidth + " x " + dpHeight);

        // With a debugger attached, setup ends here: application, the navigator and the helpers
        // stay null, and onResume and onStart return early as well.
        if(Debug.isDebuggerConnected())
        {
            return;
        }

        application = getWhiteLabelApplication();

        fragmentManager = getSupportFragmentManager();
        BackStackChangeListener backStackChangeListener = backStackListener;
        FragmentManager fmgr = this.fragmentManager;
        fmgr.addOnBackStackChangedListener(backStackChangeListener);

        lowerDialogContainer = findViewById(R.id.act_main_lower_dialog_container);
        // The construction order matters: the DialogManager is passed to the navigator, and the
        // forwarder takes the navigator and is then set back on it.
        backStackHelper = new DialogManager(this, fragmentManager, application);
        screenNavigator = new LoginScreen(fragmentManager, application, this, backStackHelper);
        BranovanSdk pushNavigator = application.sdk;
        MultiHolder dataStore = application.dataStore;
        screenResourceForwarder = new ScreenResourceForwarder(this, screenNavigator, pushNavigator, dataStore);
        screenNavigator.setScreenResourceForwardingHandler(screenResourceForwarder);

        activityCallback = new WeakReferenceCallback(this);

        HeroMenuFragment heroMenuFragment = new HeroMenuFragment();
        FragmentManager fmgr2 = this.fragmentManager;
        FragmentTransaction transaction = fmgr2.beginTransaction();
        // commit schedules the add, so the hero menu is not in the bottom container until the
        // transaction runs.
        transaction.add(R.id.bottom_fragment_container, heroMenuFragment, null);
        transaction.commit();

        String dialogDisplayType = getResources().getString(R.string.dialog_display_type);
        // The top card and its swipe-to-dismiss touch handling exist only in top_dialog mode; in
        // other modes topCardContainer stays null.
        if (dialogDisplayType.equalsIgnoreCase("top_dialog"))
        {
            topCardContainer = findViewById(R.id.act_main_top_card_container);
            ViewGroup.LayoutParams la = topCardContainer.getLayoutParams();
            topCardHeight = la.height;

            DispatchHandler dispatchHandler = new DispatchHandler(this, 11);

            SwipeDismissTouchListener swipeDismissTouchListener = new SwipeDismissTouchListener(
                    topCardContainer,
                    dispatchHandler
            );

            topCardContainer.setOnTouchListener(new TouchForwarder(0, this, swipeDismissTouchListener));
        }

        actionBar = getSupportActionBar();

        if (savedInstanceState != null)
        {
            // Restores the title saved under "title", keeping the current title if none was saved.
            setTitle(savedInstanceState.getCharSequence("title", getTitle()));
        }

        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        setupStartScreen();

        toolbarHelper = new ToolbarController(this);

        try
        {
            Context mapsContext = getApplicationContext();
            // A second initialization under a lock on the MapsInitializer class; any failure is
            // only logged.
            synchronized (MapsInitializer.class)
            {
                MapsInitializer.initialize(
                        mapsContext,
                        null,
                        null
                );
            }
        }
        catch (Exception e)
        {
            LogHolder.logger.error("Exception when initializing maps!");
        }

        boolean appIndexingEnabled = getResources().getBoolean(R.bool.feature_appindexing_enabled);
        Intent launchIntent = getIntent();
        // The launch intent is handled once here; later intents come through onNewIntent.
        handleIntent(launchIntent);
        handler = new WeakRefHandler(this);

        visibilityTracker = new VisibilityTracker(this, this);
        googleSignInHelper = new GoogleSignInLauncher(this);
        azureHelper = new AzureHelper(this);
        azureHelper.setup();

        // Runs after azureHelper.setup, because needsAccountUpdate asks azureHelper whether it is
        // configured.
        this.checkForUpdates();
        ActivityHolder holder = new ActivityHolder(this);
        this.setupTask = holder;
        GoogleApiAvailabilityLight statusTask = GoogleApiAvailabilityLight.getInstance();
        Activity act2 = holder.activity;
        // These checks throw if the activity is null or if the code is not on the main thread,
        // before the task starts; onPostResume repeats the same sequence.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(act2, "Context must not be null");
        com.google.android.gms.common.internal.Preconditions.checkMainThread("Must be called on the UI thread");
        a9.c_2 statusTask1 = new a9.c_2(act2, holder);
        statusTask1.execute(new Void[0]);
        WhiteLabelApplication appContext = this.application;
        LoginScreen callback = this.screenNavigator;
        mediaSessionHelper = new android.support.v4.media.c_2(appContext, this, callback);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        LogHolder.logger.debug("onKeyDown!");
        // The menu key is not passed to super when a consumer is signed in or login at startup is
        // off; while logged out with login at startup on, it gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            WhiteLabelApplication app = (WhiteLabelApplication)this.getApplication();
            if (app.getConsumer() != null || !app.isLoginAtStartup())
            {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        LogHolder.logger.debug("onNewIntent(): " + intent);
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the push extra read in onResume, see this
        // new intent.
        setIntent(intent);
        if (this.application == null)
        {
            return;
        }
        handleIntent(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        LogHolder.logger.debug("On options item selected!");

        // Home hides the keyboard and still falls through to super.
        switch (item.getItemId())
        {
            case android.R.id.home:
                LogHolder.logger.debug("Home selected!");
                hideKeyboard();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Mirrors onResume. The resumed flag drops first so new pushes wait. The data listener added
     * in onResume is removed. Location updates and beacon scanning stop under the application's
     * foregroundLock, and the service and application drop this activity.
     */
    @Override
    public final void onPause() {
        super.onPause();
        // The flag drops before the null check, so it resets even when setup was skipped.
        resumed = false;
        if (this.application == null)
        {
            return;
        }
        LogHolder.logger.debug("WhiteLabelMainActivity onPause()");
        WeakReferenceCallback dataCallback = activityCallback;

        MultiHolder dataStore = this.application.dataStore;
        dataStore.removeListener(dataCallback);

        WhiteLabelApplication app = this.application;
        synchronized (app.foregroundLock)
        {
            LogHolder.logger.debug("--- BACKGROUND ---");
            LocationClient locationClient = app.locationTracker;
            locationClient.updatesEnabled = false;
            LogHolder.logger.debug("Geolocator stop updates called...");
            LocationUpdater locationUpdater = locationClient.locationUpdater;
            if (locationUpdater != null)
            {
                ((LocationUpdater) locationUpdater.delegate).stopUpdates();
            }
            app.locationTracker.removeCallback(app.locationCallback);
            LogHolder.logger.debug("Stopped service");
            BeaconScanningService scanningService = app.beaconService;
            if (scanningService != null && app.bound)
            {
                scanningService.setForegroundState(false);
            }
            // The application's attached-activity reference (onMainActivityAttached(null) below drops it too).
            app.activityRef = new WeakReference<>(null);
            WhiteLabelViewUtils.runOnMainThread(new LifecycleTask(app, 0));
        }

        BeaconScanningService beaconService = getWhiteLabelApplication().beaconService;
        /* Drop the reference to this activity from the scanning service.*/
        if (beaconService != null)
        {
            // The scanning service gets a null weak reference, mirroring the reference set in
            // onResume.
            beaconService.serviceRef = new WeakReference<>(null);
        }

        getWhiteLabelApplication().onMainActivityAttached(null);
    }

    @Override
    public final void onPostResume()
    {
        super.onPostResume();

        // Set only by a request code 262 result; the flag is cleared after the task starts, so
        // each result runs the check once.
        if (pendingSetup)
        {
            ActivityHolder holder = setupTask;
            GoogleApiAvailabilityLight statusTask = GoogleApiAvailabilityLight.getInstance();
            Activity a = holder.activity;
            com.google.android.gms.common.internal.Preconditions.checkNotNull(a, "Context must not be null");
            com.google.android.gms.common.internal.Preconditions.checkMainThread("Must be called on the UI thread");
            a9.c_2 statusTask1 = new a9.c_2(a, holder);
            statusTask1.execute(new Void[0]);
            pendingSetup = false;
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // With a debugger attached, nothing is attached and resumed stays false.
        if(Debug.isDebuggerConnected())
        {
            return;
        }
        WhiteLabelViewUtils.runWhenWindowReady(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        boolean alreadyResumed = this.resumed;
        LogHolder.logger.debug("isResumed = " + alreadyResumed);
        // The attach block runs only while resumed is false, which onCreate and onPause set before
        // each resume.
        if (!alreadyResumed)
        {
            LogHolder.logger.debug("WhiteLabelMainActivity onResume()");

            WhiteLabelApplication app = this.application;
            /* Add the activity to the application.*/
            app.onMainActivityAttached(this);

            try
            {
                BeaconScanningService service = app.beaconService;
                if (service != null)
                {
                    service.serviceRef = new WeakReference<>(this);
                }
            }
            catch (Exception e)
            {
                LogHolder.logger.error("Could not set activity to beacon scanning service, probably not connected");
            }

            WeakReferenceCallback dataCallback = activityCallback;
            MultiHolder dataStore = app.dataStore;
            dataStore.addListener(dataCallback);

            app.onForeground();
            /* Handle push holder after we put it in the foreground.*/
            Intent intent = getIntent();

            // The extra is removed after reading, so the same push is not handled again on a later
            // resume.
            Parcelable pushParcelable = intent.getParcelableExtra(PUSH_HOLDER_EXTRA);
            Intent intent2 = getIntent();
            String key = PUSH_HOLDER_EXTRA;
            intent2.removeExtra(key);
            PushHolder pushHolder = (PushHolder) pushParcelable;

            // resumed is still false at this point, so handlePushWithDelay starts its retry thread
            // with 4500 ms left; resumed becomes true at the end of this method.
            handlePushHolder(pushHolder);

            // A new handler thread is started on each resume, and the permissions runnable is
            // given that thread.
            HandlerThread accessFineLocationRequestHandlerThread = new HandlerThread("permissions flow launcher");
            accessFineLocationRequestHandlerThread.start();
            Handler permissionRequestsHandler = HandlerFactory.createHandler(accessFineLocationRequestHandlerThread.getLooper());
            PermissionsFlowRunnable accessFineLocationRequestRunnable = new PermissionsFlowRunnable(this, accessFineLocationRequestHandlerThread);
            boolean status = permissionRequestsHandler.post(accessFineLocationRequestRunnable);

            // On the QA server a warning is posted to the main looper, shown over the current
            // fragment view or the coordinator layout.
            if (app.isQaServer())
            {
                final String warningMessage = LocalizedStrings.from(this).getString(R.string.EE_WARNING_QA_PLATFORM);
                final View fragmentView = getCurrentFragmentView();
                Handler h = new android.os.Handler(Looper.getMainLooper());
                h.post(new WarningMessageRunnable(
                        this,
                        warningMessage,
                        fragmentView,
                        23));
            }

            Consumer consumer = app.getConsumer();
            // With a consumer, identity service 2 and a configured Azure helper, the Azure account
            // check runs, with this activity passed to the callback.
            if (consumer != null && app.dataStore.getConfigurationOrDefault().getIdentityService() == 2 && azureHelper.isConfigured())
            {
                azureHelper.hasAccounts(new MainActivityCallback(this, 0));
            }
        }
        this.resumed = true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        if(Debug.isDebuggerConnected())
        {
            return;
        }
        try
        {
            // A resolvable Play services error shows its dialog; any exception here is logged and
            // ignored.
            if (PlayServicesHelper.hasResolvableError(getApplicationContext()))
            {
                PlayServicesHelper.showErrorDialog(this);
            }
        }
        catch (Exception e)
        {
            LogHolder.logger.error(e, "Failed ot handle play services error");
        }
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        if (this.application == null)
        {
            return;
        }
        // Each stop clears the application's consumer session flag.
        this.application.consumerSessionActive = false;
    }


    @Override
    public final boolean onSupportNavigateUp()
    {
        // Pops one back-stack entry and always reports that up navigation was handled.
        FragmentManager thisMgr = this.getSupportFragmentManager();
        thisMgr.popBackStack();
        return true;
    }

    @Override
    public final void onTrimMemory(int level)
    {
        String memoryStatus;
        // Only logs the level: the listed values map to the trim memory constant names, and any
        // other level logs as null.
        switch (level)
        {
            case 5:
                memoryStatus = "TRIM_MEMORY_RUNNING_MODERATE";
                break;
            case 10:
                memoryStatus = "TRIM_MEMORY_RUNNING_LOW";
                break;
            case 15:
                memoryStatus = "TRIM_MEMORY_RUNNING_CRITICAL";
                break;
            case 20:
                memoryStatus = "TRIM_MEMORY_UI_HIDDEN";
                break;
            case 40:
                memoryStatus = "TRIM_MEMORY_BACKGROUND";
                break;
            case 60:
                memoryStatus = "TRIM_MEMORY_MODERATE";
                break;
            case 80:
                memoryStatus = "TRIM_MEMORY_COMPLETE";
                break;
            default:
                memoryStatus = null;
        }
        String logString = "onTrimMemory() " + level + " = " + memoryStatus;
        LogHolder.logger.debug(logString);
    }

    /**
     * A null holder only logs; otherwise handling gets up to 5000 ms to wait for the resumed
     * state.
     */
    public final void handlePushHolder(PushHolder pushHolder)
    {
        LogHolder.logger.debug("push holder:" + pushHolder);
        if (pushHolder != null)
        {
            handlePushWithDelay(pushHolder, 5000);
        }
    }

    /**
     * Returns false at once for Azure identity service 2. Otherwise a prompt is needed when the
     * consumer's profile is incomplete, the register form in update mode is not already showing,
     * and either a Facebook or Google registration is pending or the configuration enforces
     * account updates. Example: an incomplete profile with a Google registration pending and no
     * form shown shows the AccountUpdatePrompt and returns true.
     */
    public final boolean needsAccountUpdate()
    {
        WhiteLabelApplication wl = this.application;

        MultiHolder dataStore = wl.dataStore;
        ClientSettings data = dataStore.getConfigurationOrDefault();

        boolean isAzureReg = this.azureHelper.isConfigured() && data.getIdentityService() == 2;
        if (isAzureReg)
        {
            return false;
        }

        Consumer consumer = wl.getConsumer();
        AppPreferences prefs = wl.prefs;
        boolean isTaaableFlowCompleted = false;
        boolean isConsumer = consumer != null;
        boolean isFb = prefs.isFacebookRegistered();
        // Despite the name, this is true for a pending Facebook or Google registration.
        boolean isGoogleReg = isFb || prefs.isGoogleRegistered();

        boolean isTaaable;
        if (isConsumer)
        {
            isTaaable = RegisterFragment.isProfileIncomplete(consumer, data);
        }
        else
        {
            isTaaable = false;
        }

        if (isGoogleReg && isTaaable)
        {
            isTaaableFlowCompleted = true;
        }

        MultiHolder dataStore1 = wl.dataStore;
        ClientSettings data2 = dataStore1.getConfigurationOrDefault();
        boolean isAprUpdateRequired = data2.configuration.getBoolean("enforceAccountUpdate", false);

        FragmentManager fmgr = this.getSupportFragmentManager();
        Fragment fragmentFromContainer = fmgr.findFragmentById(R.id.fragment_container);
        boolean isFormShown = false;

        if (fragmentFromContainer instanceof RegisterFragment)
        {
            // The form counts as shown only when the register fragment is current and in
            // update-required mode or opened from an update request.
            if (FormMode.UPDATE_REQUIRED == RegisterFragment.registrationMode || RegisterFragment.fromUpdateRequest)
            {
                isFormShown = true;
            }
        }

        boolean needAccountUpdate = (isTaaable && !isFormShown) && (isTaaableFlowCompleted || isAprUpdateRequired);

        if (needAccountUpdate)
        {
            AccountUpdatePrompt task = new AccountUpdatePrompt(this, prefs);
            task.show(task.mode);
            return true;
        }

        // A pending social registration that needs no update and has no form showing is cleared,
        // so both flags are reset at most once per resolution.
        if (isGoogleReg && !needAccountUpdate && !isFormShown)
        {
            prefs.clearFacebookRegistration();
            prefs.clearGoogleRegistration();
        }

        return false;
    }

    /**
     * Falls back to the coordinator layout when no fragment is current or its view is not created
     * yet, so the result is never null after onCreate.
     */
    public final View getCurrentFragmentView()
    {
        View result;
        FragmentManager fragmentManager2 = this.getSupportFragmentManager();
        Fragment fragment = fragmentManager2.findFragmentById(R.id.fragment_container);

        result = fragment == null
                ? null
                : fragment.getView();

        if (result == null)
        {
            result = coordinatorLayout;
        }
        return result;
    }

    public final void handlePushWithDelay(PushHolder pushHolder, long waitMillis)
    {
        /* Handle the push once resumed; otherwise retry every 500 ms until the wait time runs out.*/
        if (this.resumed)
        {
            WhiteLabelViewUtils.runOnMainThread(new PushHandlerTask(this, pushHolder, 1));
            return;
        }

        // Each wait subtracts 500 ms: 5000 passes 4500 to the retry runnable; a wait of 500 still
        // retries with 0, and a wait of 400 gives up.
        long newTimeout = waitMillis - 500L;
        if (newTimeout >= 0L)
        {
            Object[] o2 = new Object[1];
            o2[0] = newTimeout;
            LogHolder.logger.debug("Now handling push by forwarding to forwarding handler: waiting for resumed, " +
                    "remaining: %s", o2);
            // The retry runs on a new plain thread, not on the main thread.
            new Thread(new PushRetryRunnable(this, pushHolder, newTimeout)).start();
        }
        else
        {
            LogHolder.logger.debug("Now handling push by forwarding to forwarding handler: giving up");
        }
    }

    public final Transition getListExpandTransition()
    {
        if (listExpandTransition == null) {
            if (transitionInflater == null)
            {
                transitionInflater = TransitionInflater.from(this);
            }
            listExpandTransition = transitionInflater.inflateTransition(R.transition.list_expand);
        }
        return listExpandTransition;
    }

    /**
     * Ready means that the fragment container exists, a configuration is loaded, the application's
     * fences are ready, and the menu is either empty or the current screen has a key. When ready,
     * the link is dispatched on the container's queue. Otherwise, with time left, the link is
     * stored and a retry is posted to the main looper after 100 ms with the same timeout; with no
     * time left, the link is dropped.
     */
    public final void handleDeepLink(Uri deeplink, int timeout)
    {
        if (deeplink == null)
        {
            return;
        }

        WhiteLabelApplication wl = this.application;
        MultiHolder dataStore = wl.dataStore;
        boolean hasConfiguration = dataStore.hasConfiguration();
        boolean fencesReady = wl.fencesReady;

        boolean menuReady;

        menuReady = dataStore.getMenuImages().isEmpty() || this.getCurrentScreenOrDefault().getKey() != null;

        if (fragmentContainer != null && hasConfiguration && fencesReady && menuReady)
        {
            DispatchRunnable runnable = new DispatchRunnable(12, this, deeplink);
            fragmentContainer.post(runnable);
        }
        else if (timeout > 0)
        {
            /* Keep the link and try again shortly.*/
            this.pendingDeepLink = deeplink;
            Handler handler = new Handler(Looper.getMainLooper());
            DeepLinkRetryRunnable runnable = new DeepLinkRetryRunnable(this, timeout, 2);
            handler.postDelayed(runnable, 100L);
        }
        else
        {
            this.pendingDeepLink = null;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Called by every BaseFragment from onResume. The shrunk build kept only the back-stack log
     * of this step (logBackStack, which logs "shouldDisplayHomeUp()"), so that is what runs.
     */
    public final void onFragmentResumed()
    {
        logBackStack();
    }

    /**
     * BaseFragment.showNoConnectionError shows its toast only when this is false: no connection
     * toast while the activity is not resumed (in the background or still starting), nor while a
     * network is connected.
     */
    public final boolean shouldSuppressConnectionError()
    {
        return !this.resumed || isNetworkConnected();
    }

    public final WhiteLabelApplication getWhiteLabelApplication()
    {
        return (WhiteLabelApplication) getApplication();
    }

    /**
     * A new no-op contract is made on each call while no screen is set, so callers such as
     * handleDeepLink can call getKey without a null check.
     */
    public final HeroImageContract getCurrentScreenOrDefault()
    {
        HeroImageContract result = this.currentScreen;
        if (result == null)
        {
            result = new NoOpHeroImageContract();
        }
        return result;
    }

}
