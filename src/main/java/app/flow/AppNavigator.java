/*
 * Routes the main screen's navigation requests. Login and registration outcomes, menu and hero
 * taps, screen-forwarding callbacks and dialog requests each end as a fragment transaction, a
 * dialog through the DialogManager, an external Intent or a web view. Fragment moves go through
 * the private four-argument switchToFragment, which uses the fragment's simple class name as both
 * its tag and its back-stack entry name. popStackToFragment, popStackToHome and the
 * resume-if-exists check all match entries by that name. The FragmentManager, activity,
 * application and DialogManager are fixed at construction, but the ScreenResourceForwarder arrives
 * later through setScreenResourceForwardingHandler and must be set before any hero or home path
 * runs. The public static methods at the end take a navigator argument and expose private steps to
 * other classes.
 */
package app.flow;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SelectionDialogBuilder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.DelayedAction;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.MembershipCardActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.DetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.DialogCallbacks;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.FormMode;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.ForgotPasswordFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImageFeedFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.HeroImagesFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.InviteListFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.ItemKind;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LoginFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.DetailPagerFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.NotLoggedInListener;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.PromoCodeFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.RegisterFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.RegisterFragmentConfiguration;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SearchResultsFragment2;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SelectionDialogFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteLocatorFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WalletRewardFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WebViewFragmentBuilder;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WelcomeFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.PaymentResultListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ScreenResourceForwarder;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ClickAction;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AnalyticsLogger;
import com.vallera.branovan.android.client.whitelabel.lib.utils.HeroImageUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ShowDialogRunnable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DialogManager;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AnalyticsEvent;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppVersionUtils;
import com.vallera.branovan.android.lib.resource.core.HeroImageResource;
import com.vallera.branovan.android.sdk.message.LogoutConsumerMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.VerifyConsumerMessage;
import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.ConsumerVerification;
import com.vallera.branovan.android.sdk.model.DataCapture;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.HeroImageDisplayMode;
import com.vallera.branovan.android.sdk.model.HeroImageScreen;
import com.vallera.branovan.android.sdk.model.Invite;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.Redemption;
import com.vallera.branovan.android.sdk.model.RewardTier;
import com.vallera.branovan.android.sdk.model.Site;
import com.vallera.branovan.android.sdk.model.Tag;

import app.actions.ClickActionHandler;
import com.facebook.appevents.AppEventsLogger;
import app.login.LoginFlow;
import app.browser.CustomTabLauncher;
import change.DateChangeHandler;
import app.core.DialogResultHolder;
import app.customtabs.CustomTabTheme;
import logging.LogHolder;
import app.dispatch.DefaultsFactory;
import app.dispatch.PayloadDispatcher;
import app.optin.BigPictureDialogView;
import app.push.PushHolder;
import app.runnables.NavigatorRunnable;
import app.scanner.BarcodeScannerFragment;
import app.sorting.OrderComparator;
import app.support.MultiHolder;
import app.tasks.DispatchRunnable;
import kotlin.jvm.internal.Intrinsics;
import tracking.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Besides screenResourceForwardingHandler the navigator holds no state that changes after
 * construction. The listener fields are created once per instance and handed to the SDK and to
 * dialogs, so their callbacks come back to this navigator.
 */
public abstract class AppNavigator implements MainView {
    protected final WhiteLabelApplication application;
    private final FragmentManager manager;
    private final WhiteLabelMainActivity activity;
    private final DialogManager dialogManager;
    /**
     * One listener instance is shared by the not-logged-in prompts raised for charge, promotion
     * and user verification, and by the one-argument showNotLoggedInDialog. Each of those prompts
     * reports its outcome to this same object.
     */
    private final PaymentResultListener notLoggedInDialogListener = new NotLoggedInListener(this, 2);
    /**
     * Null until setScreenResourceForwardingHandler runs. onHandleHeroClicked,
     * onRegisterUpdateContinueWithHero and dispatchSwitchToHome call openHeroImage on it directly,
     * so the setter has to be called before any of them.
     */
    private ScreenResourceForwarder screenResourceForwardingHandler;
    /**
     * Handed to the SDK's verifyConsumer when a verification code arrives through screen
     * forwarding.
     */
    private final MessageListener<VerifyConsumerMessage> mVerifyUserCompletionListener = new VerifyConsumerListener(this);
    /**
     * Handed to the verification dialog that onMenuClick opens when a menu item needs a verified
     * email or phone.
     */
    public final MessageListener<VerifyConsumerMessage> mVerifyUserListener = new ConsumerMessageListener(this, 0);

    public AppNavigator(final FragmentManager manager,
                        final WhiteLabelApplication application,
                        final WhiteLabelMainActivity activity,
                        final DialogManager dialogManager) {
        this.manager = manager;
        this.application = application;
        this.activity = activity;
        this.dialogManager = dialogManager;
    }

    /**
     * Sorts heroes by ascending order value and is exposed as compareMenuItems. The first hero's
     * getOrder() must not be null, because compareTo is called on it.
     */
    private static int compareMenuOrder(final HeroImage heroImage, final HeroImage heroImage2) {
        return heroImage.getOrder().compareTo(heroImage2.getOrder());
    }

    /**
     * Same as the seven-argument form with a null final tag.
     */
    private void showMultipleChoiceDialog(final PaymentResultListener paymentResultListener, final String s, final String s2, final String s3, final String s4, final boolean b) {
        this.showMultipleChoiceDialog(paymentResultListener, s, s2, s3, s4, b, null);
    }

    /**
     * The string arguments reach showLowerDialog as title, message, negative label, positive
     * label, then the flag and an optional tag. Callers such as onInviteCancelClicked and
     * showDialogAlert supply the negative text before the positive one to match this order.
     */
    private void showMultipleChoiceDialog(final PaymentResultListener paymentResultListener, final String s, final String s2, final String s3, final String s4, final boolean b, final String s5) {
        this.dialogManager.showLowerDialog(paymentResultListener, s, s2, s3, s4, b, s5);
    }

    /**
     * Shorthand that leaves b2 false, so other dialogs stay open, and passes no DialogKind.
     */
    private void showSingleChoiceDialog(final ClickAction clickAction, final String s, final String s2, final String s3, final boolean b) {
        this.showSingleChoiceDialog(clickAction, s, s2, s3, b, false);
    }

    /**
     * With a null DialogKind the full overload checks for duplicates using a null name.
     */
    private void showSingleChoiceDialog(final ClickAction clickAction, final String s, final String s2, final String s3, final boolean b, final boolean b2) {
        this.showSingleChoiceDialog(clickAction, s, s2, s3, b, b2, null);
    }

    /**
     * The builder's fields are copied straight into the fragment. A bottom-sheet display is added
     * over the current screen in added_fragment_container instead of replacing it.
     * Resume-if-exists is off, so a second page can stack on top of an open web fragment instead
     * of being dropped. displayAttributes must not be null here because its sheet flag is read.
     */
    private void showStandardWebView(final String s, final String s2, final boolean b, final boolean usePost, final DisplayAttributes displayAttributes) {
        final WebViewFragmentBuilder instance = new WebViewFragmentBuilder();
        instance.title = s;
        instance.url = s2;
        instance.refreshable = b;
        instance.usePost = usePost;
        instance.displayAttributes = displayAttributes;
        this.switchToFragment(instance.build(), !displayAttributes.useBottomSheetBehavior, false);
    }

    /**
     * Marks the account screen on the activity's screen holder first, so the menu shows account as
     * selected before the replacement commits.
     */
    private void switchAccountCheckLoginReplace(final Fragment fragment) {
        this.updateMenuForAccount();
        this.switchToFragmentReplace(fragment);
    }

    /**
     * Tries the market: scheme first and falls back to the https store listing only when no
     * activity handles it. The package name comes from the white-label app found for the given
     * context, not necessarily from this navigator's application.
     */
    private void switchToAppStore(final Context context) {
        final String packageName = AppVersionUtils.getWhiteLabelAppFromContext(context).getPackageName();
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        }
        catch (ActivityNotFoundException ex) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Replaces the main container with resume-if-exists and transitions on. If a fragment of the
     * same class is already on top of the stack, the call does nothing.
     */
    private void switchToFragmentReplace(final Fragment fragment) {
        this.switchToFragment(fragment, true, true, true);
    }

    /**
     * Same as the one-argument form, but b decides whether the fade animations and shared-element
     * transition are applied. The login and registration entries pass false.
     */
    private void switchToFragmentReplace(final Fragment fragment, final boolean b) {
        this.switchToFragment(fragment, true, true, b);
    }

    /**
     * Hands the switch to the main thread through NavigatorRunnable. The hero may be null when
     * showHome found no menu item even after waiting.
     */
    private void switchToHome(final HeroImage heroImage, final boolean b) {
        WhiteLabelViewUtils.runOnMainThread(new NavigatorRunnable(2, this, heroImage, b));
    }

    /**
     * Null-safe equality check; the local flag is always true and never changes the result. For
     * example, (null, null) gives true, ("a", null) gives false, and ("a", "a") gives true.
     */
    public static boolean transactionIdEquals(final String s, final String anObject) {
        final boolean b = true;
        return (s == null && anObject == null) || (s != null && anObject != null && s.equals(anObject) && b);
    }

    /**
     * This helper and the HOME and MAP ones below only set the screen value on the activity's
     * current-screen holder and start no transaction. Callers run them before switching fragments
     * so the menu selection agrees with what follows.
     */
    private void updateMenuForAccount() {
        this.activity.getCurrentScreenOrDefault().setScreen(HeroImageScreen.ACCOUNT);
    }

    private void updateMenuForHome() {
        this.activity.getCurrentScreenOrDefault().setScreen(HeroImageScreen.HOME);
    }

    private void updateMenuForMap() {
        this.activity.getCurrentScreenOrDefault().setScreen(HeroImageScreen.MAP);
    }

    @Override
    public void azureChromeTabLogout(final Context context) {
        // Without a logout URI in the identity configuration the method logs an error and opens
        // nothing. Otherwise it shows the logout page in a web view titled "logout".
        final String logoutUri = this.activity.azureHelper.getLogoutUri();
        if (logoutUri == null) {
            LogHolder.logger.error("No logout uri in azure config");
            return;
        }
        this.showWebView("logout", logoutUri, false, false, new DisplayAttributes(false, false, false, false, false, 0.0f, null, false, false, true, 1004));
    }

    /**
     * Uses getRealSize, which includes system bars, and returns 40 percent of that height
     * truncated to an int. For example, a 2400 px tall display gives 960. The value is the
     * collapsed height for the bottom-sheet screens opened from forgot password, site locator and
     * detail taps.
     */
    public int collapsedSheetHeight() {
        final Context applicationContext = this.application.getApplicationContext();
        final DialogResultHolder scheduler = WhiteLabelViewUtils.SCHEDULER;
        final Display defaultDisplay = ((WindowManager) applicationContext.getSystemService("window")).getDefaultDisplay();
        final Point realSize = new Point();
        defaultDisplay.getRealSize(realSize);
        return (int)(realSize.y * 0.4f);
    }

    @Override
    public DialogCallbacks dialogListenerFor(final String s) {
        if ("CHOOSE_FAVORITE_SITE".equals(s)) {
            return new SitePickerListener(this);
        }
        return null;
    }

    @Override
    public void executeSearch(final String search) {
        final Fragment fragment = new SearchResultsFragment2();
        final Bundle arguments = new Bundle();
        arguments.putString("searchText", search);
        fragment.setArguments(arguments);
        this.switchToFragment(fragment, true, true);
    }

    public WhiteLabelMainActivity getActivity() {
        return this.activity;
    }

    /**
     * Returns null when there is no manager or when the fragment found for fragment_container is
     * not a BaseFragment. Callers such as showProgress then do nothing.
     */
    @Override
    public BaseFragment getCurrentFragment() {
        // The lookup is by container id, so it finds whatever is shown in fragment_container.
        // Fragments added to added_fragment_container by non-replacing switches are never returned
        // here.
        BaseFragment fragment = null;
        final FragmentManager manager = this.manager;
        if (manager != null) {
            final Fragment found = manager.findFragmentById(R.id.fragment_container);
            if (found instanceof BaseFragment) {
                fragment = (BaseFragment)found;
            }
        }
        return fragment;
    }

    public String getTransactionId(final Displayable displayable) {
        // Only offers carry a transaction id; every other displayable gives null. The cast relies
        // on isOffer() being true only when item is an Offer.
        String transactionId;
        if (displayable.isOffer()) {
            transactionId = ((Offer) displayable.item).getTransactionId();
        } else {
            transactionId = null;
        }
        return transactionId;
    }

    @Override
    public void hideProgress() {
        final BaseFragment currentFragment = this.getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.hideProgress();
            if (currentFragment instanceof LoginFragment) {
                ((LoginFragment)currentFragment).googleButton.setEnabled(true);
                ((LoginFragment)currentFragment).facebookButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onBarcodeScanResult(final String s) {
        // The scanned text is used as the redemption code as it is. The SDK's answer goes to a
        // RedemptionResultHandler bound to this navigator.
        this.application.sdk.redeem(new RedemptionResultHandler(this), new Redemption(s));
    }

    /**
     * Delete and save taps on browse items, and the similar wallet, offer and loyalty handlers
     * below, are empty, so those taps cause no navigation.
     */
    @Override
    public void onBrowseTabDeleteClicked(final Displayable displayable) {
    }

    @Override
    public void onBrowseTabItemClicked(final Displayable displayable, final View view, final String s) {
        final DisplayAttributes windowedDefaults = DisplayAttributes.windowedDefaults();
        final Fragment fragment = new DetailFragment();
        final Bundle arguments = new Bundle();
        arguments.putParcelable(DetailFragment.KEY_DISPLAY_ATTRIBUTES, (Parcelable)windowedDefaults);
        final Bundle displayableBundle = CommonUtils.bundleFromDisplayable(displayable);
        arguments.putBundle(DetailFragment.KEY_DISPLAYABLE, displayableBundle);
        fragment.setArguments(arguments);
        this.switchToFragmentReplace(fragment);
    }

    @Override
    public void onBrowseTabSaveClicked(final Displayable displayable) {
    }

    @Override
    public void onEmptyWalletGoToWelcomeClicked(final DisplayAttributes displayAttributes) {
        this.showWelcome(displayAttributes.fullScreen);
    }

    @Override
    public void onFacebookLoginConfirmed() {
        this.showHome(true);
    }

    @Override
    public void onGoogleSignInComplete(final Consumer consumer) {
        LogHolder.logger.debug("onLoginGoogleLoginComplete in navigator");
        if (this.application.isLoginAtStartup()) {
            this.clearStack();
        }
        LogHolder.logger.debug("Switching");
        final boolean shouldShowContinuation = RegisterFragment.isProfileIncomplete(consumer, this.application.dataStore.getConfigurationOrDefault());
        LogHolder.logger.debug("Should show continuation: %s", shouldShowContinuation);
        if (shouldShowContinuation) {
            this.application.prefs.preferences.edit().putBoolean(AppPreferences.googleRegistration, true).apply();
            this.switchToFragmentReplace(RegisterFragment.newUpdateInstance(consumer, false));
        }
        else {
            this.application.prefs.clearGoogleRegistration();
            this.showHome(true);
            this.application.prefs.setGoogleUser(true);
        }
    }

    @Override
    public void onGoogleSignInConfirmConsumerDeviceNotAllowed() {
        this.onLoginConfirmConsumerDeviceNotAllowed();
    }

    @Override
    public void onHeroClicked(final HeroImage heroImage, final View view) {
        if (this.application.isQaServer() && "7c164fca415649cd97f919870de49cdd".equals(heroImage.getHeroImageKey())) {
            ((HeroImageResource)heroImage).setDisplayMode(HeroImageDisplayMode.BROWSER_TAB);
        }
        HeroImage heroImage2;
        // Menu-bar heroes name another hero by key in their resource field, while other heroes are
        // looked up by screen and resource. When a match exists it becomes the current screen's
        // hero and the method ends without forwarding or analytics.
        if (heroImage.getScreen() == HeroImageScreen.MENUBAR) {
            heroImage2 = HeroImageUtils.findHeroImageByKey(this.application.dataStore, heroImage.getResource());
        }
        else {
            heroImage2 = HeroImageUtils.findHeroImage(this.application.dataStore, heroImage.getScreen(), heroImage.getResource());
        }
        if (heroImage2 != null) {
            this.activity.getCurrentScreenOrDefault().setHeroImage(heroImage2);
        }
        else {
            // Missing configuration defaults to false. The value only matters for WEB, FACEBOOK
            // and TWITTER heroes in DEFAULT display mode.
            final boolean boolean1 = this.application.dataStore.getConfigurationOrDefault().configuration.getBoolean("fullScreenWebViews", false);
            final Parcelable.Creator<DisplayAttributes> creator = DisplayAttributes.CREATOR;
            final HeroImageScreen screen = heroImage.getScreen();
            final HeroImageScreen web = HeroImageScreen.WEB;
            final HeroImageDisplayMode showMenu = HeroImageDisplayMode.SHOW_MENU;
            // A hero is full screen unless it is web-like with a windowed or browser-tab mode, or
            // web-like in DEFAULT mode while fullScreenWebViews is off; SHOW_MENU is never full
            // screen. For example, a WEB hero in DEFAULT mode with the setting off gives false,
            // and with it on gives true. A MAP hero in WINDOWED mode gives true, because any
            // screen other than web, Facebook or Twitter passes the first test.
            final boolean fullScreen = ((screen != web && heroImage.getScreen() != HeroImageScreen.FACEBOOK && heroImage.getScreen() != HeroImageScreen.TWITTER) || heroImage.getDisplayMode() == null || heroImage.getDisplayMode() == HeroImageDisplayMode.FULL_SCREEN || (heroImage.getDisplayMode() == HeroImageDisplayMode.DEFAULT && boolean1)) && heroImage.getDisplayMode() != showMenu;
            final HeroImageDisplayMode windowed = HeroImageDisplayMode.WINDOWED;
            // True for every mode except WINDOWED and SHOW_MENU, including a null mode.
            final boolean b = heroImage.getDisplayMode() != windowed && heroImage.getDisplayMode() != showMenu;
            // The third flag is true for any non-web-like screen and otherwise follows b above.
            // For example, WEB with WINDOWED gives false, and MAP with WINDOWED gives true. The
            // second flag marks windowed mode, the fourth marks SHOW_MENU, and the tenth marks
            // browser-tab mode.
            DisplayAttributes displayAttributes = new DisplayAttributes(fullScreen, heroImage.getDisplayMode() == windowed, b || (heroImage.getScreen() != web && heroImage.getScreen() != HeroImageScreen.TWITTER && heroImage.getScreen() != HeroImageScreen.FACEBOOK), heroImage.getDisplayMode() == showMenu, false, 0.0f, null, false, false, heroImage.getDisplayMode() == HeroImageDisplayMode.BROWSER_TAB, 1000);
            // Data capture takes priority. In that branch no forwarding happens and no analytics
            // event is logged; the capture form opens instead.
            if (this.shouldHandleDataCollection(heroImage)) {
                this.handleDataCollection(heroImage, displayAttributes);
            }
            else {
                // A failed forward is only logged. The analytics event below is still sent.
                if (!this.onHandleHeroClicked(heroImage, displayAttributes)) {
                    LogHolder.logger.warn("does not seem to have been able to handle hero forwarding, progress disable");
                }
                final AnalyticsLogger analyticsLogger = this.application.notifier;
                // The outer bundle ends up holding the same three keys as the inner one. item_name
                // is left out when the hero has no screen.
                final Bundle bundle = new Bundle();
                final Bundle bundle2 = new Bundle();
                bundle2.putString("item_id", heroImage.getHeroImageKey());
                if (heroImage.getScreen() != null) {
                    bundle2.putString("item_name", heroImage.getScreen().name());
                }
                bundle2.putString("item_category", "HomePageTiles");
                bundle.putAll(bundle2);
                // The same "ee_hero" event goes to three places: the analytics object, the lazily
                // created AppEventsLogger, and the optional tracker, which is skipped when
                // listenerRef is null.
                analyticsLogger.getAnalytics().logEvent("ee_hero", bundle);
                ((AppEventsLogger)((kotlin.Lazy)analyticsLogger.eeLazy).getValue()).logEvent("ee_hero", bundle);
                final AnalyticsTracker listenerRef = (AnalyticsTracker)analyticsLogger.listenerRef;
                if (listenerRef != null) {
                    ((AnalyticsTracker)listenerRef).track(bundle, "ee_hero");
                }
            }
        }
    }

    @Override
    public void onInviteCancelClicked(final Invite invite, final PaymentResultListener paymentResultListener) {
        // The invite name is formatted into the localized message template. The negative label
        // comes before the positive one, as showLowerDialog expects.
        this.showMultipleChoiceDialog(paymentResultListener, CommonUtils.getLocalizedString(this.application, R.string.EE_INVITE_DELETE_ALERT_TITLE), String.format(CommonUtils.getLocalizedString(this.application, R.string.EE_INVITE_DELETE_ALERT_TEXT), invite.getName()), CommonUtils.getLocalizedString(this.application, R.string.EE_INVITE_DELETE_ALERT_BUTTON_NEG), CommonUtils.getLocalizedString(this.application, R.string.EE_INVITE_DELETE_ALERT_BUTTON_POS), true);
    }

    @Override
    public void onLoginComplete() {
        // For startup login, the stack is emptied and the bottom menu shown before home opens.
        // needsAccountUpdate runs after showHome in both cases.
        if (this.application.isLoginAtStartup()) {
            this.clearStack();
            this.activity.showBottomMenu();
        }
        this.showHome(true);
        this.activity.needsAccountUpdate();
    }

    @Override
    public void onLoginConfirmConsumerDeviceNotAllowed() {
        // Registration shows the same alert when the device is not allowed.
        this.showAlert(R.string.EE_LOGIN_CONFIRM_TITLE_FAILED, R.string.EE_DEVICE_OWNERSHIP_FAILED_NOT_ALLOWED_DESCRIPTION, R.string.EE_PUSH_DIALOG_DISMISS_MESSAGE);
    }

    @Override
    public void onLoginFacebookLoginSuccess(final Consumer consumer, final String s) {
        this.onFacebookLoginSuccess(consumer, s);
    }

    @Override
    public void onLoginForgotPasswordClicked() {
        // Builds a sheet covering 0.7 of the screen, with its collapsed height taken from
        // collapsedSheetHeight. The form is added over the current screen (replace false), so the
        // screen underneath stays in place.
        final Integer collapsedSheetHeight = this.collapsedSheetHeight();
        final Parcelable.Creator<DisplayAttributes> creator = DisplayAttributes.CREATOR;
        final DisplayAttributes forgottenAttributes = new DisplayAttributes(true, false, false, false, true, 0.7f, collapsedSheetHeight, true, false, false, 1050);
        final ForgotPasswordFragment instance = new ForgotPasswordFragment();
        final Bundle arguments = new Bundle();
        arguments.putParcelable(ForgotPasswordFragment.DISPLAY_ATTRIBUTES, (Parcelable)forgottenAttributes);
        instance.setArguments(arguments);
        this.switchToFragment(instance, false, true);
    }

    @Override
    public void onLoyaltyDetailCollectLoyaltyRewardClicked(final LoyaltyScheme loyaltyScheme, final RewardTier rewardTier, final PaymentResultListener paymentResultListener) {
        this.showLoyaltyRewardConfirmationAlert(paymentResultListener);
    }

    @Override
    public void onLoyaltyDetailBranovanResourceSiteDisplayableClicked(final Displayable displayable) {
        // Site displayables are routed to site detail by the shared displayable switch. Everything
        // else opens in a DetailFragment with these sheet attributes. The offer-detail handler
        // below builds the same attributes.
        final Integer collapsedSheetHeight = this.collapsedSheetHeight();
        final Parcelable.Creator<DisplayAttributes> creator = DisplayAttributes.CREATOR;
        this.switchToBranovanResourceDisplayableDetail(displayable, null, DefaultsFactory.sheetAttributes(0.7f, true, collapsedSheetHeight, true, 16));
    }

    @Override
    public void onLoyaltyDetailSaveClicked(final LoyaltyScheme loyaltyScheme) {
    }

    @Override
    public void onLoyaltyTrailMapViewSiteClicked(final Site site, final String s) {
        // The string argument becomes the site detail's barcode value. The sliding and select
        // flags are both off.
        this.switchToSiteDetail(Displayable.create(site), s, false, false, DisplayAttributes.allDisabled());
    }

    @Override
    public boolean onMenuClick(final HeroImage heroImage) {
        // Passing true means a hero with data capture shows the capture form before its screen
        // opens.
        return this.onMenuClick(heroImage, true);
    }

    @Override
    public void onMyStuffItemClicked(final Displayable displayable, final View view) {
        String transitionName;
        // Transition names exist only from Lollipop on; earlier versions pass null. The pager is
        // told it runs from the wallet, with no tag, and with the display attributes all disabled.
        if (AppVersionUtils.isLollipopOrLater()) {
            transitionName = view.getTransitionName();
        }
        else {
            transitionName = null;
        }
        final String transactionId = this.getTransactionId(displayable);
        final String key = displayable.getKey();
        final DisplayAttributes onlyCanStart = DisplayAttributes.allDisabled();
        final String resourceKeyArg = DetailPagerFragment.KEY;
        final Bundle arguments = new Bundle();
        arguments.putString(DetailPagerFragment.KEY, key);
        arguments.putString(DetailPagerFragment.TRANSACTION_ID_KEY, transactionId);
        arguments.putString(DetailPagerFragment.TAG_KEY, null);
        arguments.putString(DetailPagerFragment.TRANSITION_NAME_KEY, transitionName);
        arguments.putBoolean(DetailPagerFragment.IS_WALLET_KEY, true);
        arguments.putParcelable(DetailPagerFragment.DISPLAY_ATTRIBUTES_KEY, (Parcelable)onlyCanStart);
        LogHolder.logger.debug("Creating detail fragment with key: %s", key);
        final Fragment fragment = new DetailPagerFragment();
        fragment.setArguments(arguments);
        this.switchToFragmentReplace(fragment);
    }

    @Override
    public void onMyStuffItemDeleteClicked(final Displayable displayable) {
    }

    @Override
    public void onOfferDetailDeleteClicked(final Offer offer) {
    }

    @Override
    public void onOfferDetailBranovanResourceDisplayableClicked(final Offer offer, final Displayable displayable) {
        final Integer collapsedSheetHeight = this.collapsedSheetHeight();
        final Parcelable.Creator<DisplayAttributes> creator = DisplayAttributes.CREATOR;
        this.switchToBranovanResourceDisplayableDetail(displayable, null, DefaultsFactory.sheetAttributes(0.7f, true, collapsedSheetHeight, true, 16));
    }

    @Override
    public void onOfferDetailSaveClicked(final Offer offer) {
    }

    public void onPromotionFragmentShowNotLoggedInDialog(final PaymentResultListener paymentResultListener) {
        // Promotion screens use the login-check message.
        this.showNotLoggedInDialog(paymentResultListener, R.string.EE_LOGIN_CHECK_MESSAGE);
    }

    @Override
    public void onRegisterCancelClicked() {
        // With startup login, cancelling pops back to the home entry and then shows the welcome or
        // account screen; otherwise it simply goes home.
        if (this.application.isLoginAtStartup()) {
            this.popStackToHome();
            this.showWelcome(true);
        }
        else {
            this.showHome(true);
        }
    }

    @Override
    public void onRegisterComplete() {
        // Startup login clears the stack and shows the bottom menu before home, as onLoginComplete
        // does, but needsAccountUpdate is not called.
        if (this.application.isLoginAtStartup()) {
            this.clearStack();
            this.activity.showBottomMenu();
        }
        this.showHome(true);
    }

    @Override
    public void onRegisterConfirmConsumerDeviceNotAllowed() {
        this.showAlert(R.string.EE_LOGIN_CONFIRM_TITLE_FAILED, R.string.EE_DEVICE_OWNERSHIP_FAILED_NOT_ALLOWED_DESCRIPTION, R.string.EE_PUSH_DIALOG_DISMISS_MESSAGE);
    }

    @Override
    public void onRegisterDeleteAccountClicked(final PaymentResultListener paymentResultListener) {
        this.showDeleteAccountAlert(paymentResultListener);
    }

    @Override
    public void onRegisterFacebookLoginComplete() {
        // Here the bottom menu is shown before the stack is cleared, the reverse of
        // onRegisterComplete's order.
        if (this.application.isLoginAtStartup()) {
            this.activity.showBottomMenu();
            this.clearStack();
        }
        this.showHome(true);
    }

    @Override
    public void onRegisterFacebookLoginSuccess(final Consumer consumer, final String s) {
        this.onFacebookLoginSuccess(consumer, s);
    }

    @Override
    public void onRegisterLogoutComplete() {
        LogHolder.logger.debug("on register logout complete!");
        if (this.application.isLoginAtStartup()) {
            this.activity.hideBottomFragmentContainer();
            this.popStackToHome();
            this.showWelcome(true);
        }
        else {
            this.showHome(true);
        }
    }

    @Override
    public void onRegisterPreLogout(final PaymentResultListener paymentResultListener) {
        this.showLogoutAlert(paymentResultListener);
    }

    @Override
    public void onRegisterPrivacyPolicyClicked() {
        final String title = CommonUtils.getLocalizedString(this.application, R.string.EE_PRIVACY_TITLE);
        final String string = this.application.dataStore.getConfigurationOrDefault().configuration.getString("privacy", null);
        String url;
        if (string == null || string.length() == 0) {
            url = "file:///android_asset/privacy.html";
        }
        else {
            url = string;
        }
        final Parcelable.Creator<DisplayAttributes> creator = DisplayAttributes.CREATOR;
        this.showWebView(title, url, false, false, DefaultsFactory.webAttributes());
    }

    @Override
    public void onRegisterTermsAndConditionsClicked() {
        final String title = CommonUtils.getLocalizedString(this.application, R.string.EE_TS_AND_CS_TITLE);
        // Empty or missing termsAndConditions falls back to the bundled terms page, as the welcome
        // screen's terms handler does.
        final String string = this.application.dataStore.getConfigurationOrDefault().configuration.getString("termsAndConditions", null);
        String url;
        if (string == null || string.length() == 0) {
            url = "file:///android_asset/terms_and_conditions.html";
        }
        else {
            url = string;
        }
        final Parcelable.Creator<DisplayAttributes> creator = DisplayAttributes.CREATOR;
        this.showWebView(title, url, false, false, DefaultsFactory.webAttributes());
    }

    @Override
    public void onRegisterUpdateComplete() {
        this.showHome(true);
    }

    @Override
    public void onRegisterUpdateContinueWithHero(final String heroImageKey, final DisplayAttributes displayAttributes) {
        // Pops only the top back-stack entry, and the pop is asynchronous. Hero images are
        // searched first and menu images second, and the first key match wins. If neither list has
        // the key, nothing opens.
        this.popBackStack();
        for (final HeroImage heroImage : (List<HeroImage>)this.application.dataStore.getListForKey("list.heroimages")) {
            if (heroImageKey.equals(heroImage.getHeroImageKey())) {
                this.screenResourceForwardingHandler.openHeroImage(heroImage, displayAttributes);
                return;
            }
        }
        for (final HeroImage heroImage2 : (List<HeroImage>)this.application.dataStore.getMenuImages()) {
            if (heroImageKey.equals(heroImage2.getHeroImageKey())) {
                this.activity.getCurrentScreenOrDefault().setKey(heroImageKey);
                // Passing false skips the data-capture check, so the menu item opens directly
                // instead of showing the capture form again.
                this.onMenuClick(heroImage2, false);
                break;
            }
        }
    }

    @Override
    public void onRequiredAccountUpdateComplete() {
        this.showHome(true);
    }

    @Override
    public void onScreenResourceForwardingAsMenuClick(final HeroImage heroImage) {
        // Forwarding that resolves to a menu item only updates the current screen's hero.
        this.activity.getCurrentScreenOrDefault().setHeroImage(heroImage);
    }

    @Override
    public void onScreenResourceForwardingFailed() {
        LogHolder.logger.debug("onScreenResourceForwardingFailed");
    }

    @Override
    public void onScreenResourceForwardingShowDialog(final ClickAction clickAction, final PushHolder pushHolder) {
        final String screen = pushHolder.screen;
        // Screens that show web-like or offer content; they all also count toward the
        // action-button label below.
        final boolean b = "offer".equalsIgnoreCase(screen) || "facebook".equalsIgnoreCase(screen) || "twitter".equalsIgnoreCase(screen) || "news".equalsIgnoreCase(screen) || "web".equalsIgnoreCase(screen);
        int n;
        // The screen name is compared case-insensitively against a fixed set. Any match uses the
        // push action label, while an unknown or null screen uses OK. For example, "Wallet" gets
        // the action label and "unknownScreen" gets OK.
        if ("facebook".equalsIgnoreCase(screen) || "twitter".equalsIgnoreCase(screen) || "wallet".equalsIgnoreCase(screen) || "loyalty".equalsIgnoreCase(screen) || "browse".equalsIgnoreCase(screen) || "tag".equalsIgnoreCase(screen) || "home".equalsIgnoreCase(screen) || "location".equalsIgnoreCase(screen) || "map".equalsIgnoreCase(screen) || "account".equalsIgnoreCase(screen) || "payAtTable".equalsIgnoreCase(screen) || "barTab".equalsIgnoreCase(screen) || "promotion".equalsIgnoreCase(screen) || "menubar".equalsIgnoreCase(screen) || b) {
            n = 1;
        }
        else {
            n = 0;
        }
        final String buttonText = CommonUtils.getLocalizedString(this.application, n != 0 ? R.string.EE_PUSH_DIALOG_ACTION_BUTTON : R.string.EE_ACTION_TITLE_OK);
        // Big-picture pushes ignore the computed label and use their own dialog view. The plain
        // dialog passes b as true and does not close other dialogs.
        if (pushHolder.isBigPicture()) {
            new BigPictureDialogView(this.getActivity()).show(clickAction, pushHolder);
        }
        else {
            this.showSingleChoiceDialog(clickAction, pushHolder.title, pushHolder.message, buttonText, true);
        }
    }

    @Override
    public void onScreenResourceForwardingStarted() {
    }

    @Override
    public void onScreenResourceForwardingToBrowse() {
        this.switchToBrowse();
    }

    @Override
    public void onScreenResourceForwardingToBrowseTag(final Tag tag) {
        this.switchToBrowse(tag);
    }

    @Override
    public void onScreenResourceForwardingToCharge() {
        // Without a consumer, the shared not-logged-in prompt is shown with a charge-specific
        // message. With a consumer, a DelayedAction built from the current fragment view is posted
        // to the main looper.
        if (this.application.getConsumer() != null) {
            final WhiteLabelMainActivity activity = this.activity;
            final View currentFragmentView = activity.getCurrentFragmentView();
            new Handler(Looper.getMainLooper()).post((Runnable)new DelayedAction(activity, currentFragmentView));
        }
        else {
            this.showNotLoggedInDialog(this.notLoggedInDialogListener, R.string.EE_POWERMAT_UNREGISTERED_MESSAGE);
        }
    }

    @Override
    public void onScreenResourceForwardingToFacebook(final String s, final String s2, final DisplayAttributes displayAttributes) {
        final Context context = this.application;
        final int sdkVersion = AppVersionUtils.sdkVersion;
        // The lookups below use flag 65536, which is PackageManager.MATCH_DEFAULT_ONLY, so only
        // activities that accept default VIEW intents count. The full app's package is tried
        // first, then the lite app's.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s2));
        intent.setPackage("com.facebook.katana");
        if (context.getPackageManager().queryIntentActivities(intent, 65536).isEmpty()) {
            intent.setPackage("com.facebook.lite");
            if (context.getPackageManager().queryIntentActivities(intent, 65536).isEmpty()) {
                try {
                    // Reached only when neither package handles the URL. If the full app is at or
                    // above the version code threshold and enabled, the URL is wrapped in a
                    // facewebmodal link. If nothing resolves after that, the intent is set to
                    // null.
                    final PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                    if (packageInfo.versionCode >= 3002850 && applicationInfo.enabled) {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse("fb://facewebmodal/f?href=" + s2));
                        intent.setPackage("com.facebook.katana");
                    }
                    if (context.getPackageManager().queryIntentActivities(intent, 65536).isEmpty()) {
                        intent = null;
                    }
                }
                catch (Exception ex) {
                    LogHolder.logger.error(ex, "Was not able to create valid facebook start intent");
                }
            }
        }
        if (intent != null) {
            try {
                this.activity.startActivity(intent);
            }
            catch (ActivityNotFoundException cause) {
                // Both fallbacks open the mobile form of the URL, refreshable, without POST.
                this.showWebView(s, CommonUtils.toMobileUrl(s2), true, false, displayAttributes);
            }
        }
        else {
            this.showWebView(s, CommonUtils.toMobileUrl(s2), true, false, displayAttributes);
        }
    }

    @Override
    public void onScreenResourceForwardingToHome() {
        this.switchToTiles();
    }

    @Override
    public void onScreenResourceForwardingToInstagram(final String s, final String str, final DisplayAttributes displayAttributes) {
        final int sdkVersion = AppVersionUtils.sdkVersion;
        final Intent intent = null;
        Intent intent2;
        try {
            if (str.startsWith("https://") || str.startsWith("http://")) {
                final List<String> pathSegments = Uri.parse(str).getPathSegments();
                if (!pathSegments.isEmpty()) {
                    intent2 = new Intent("android.intent.action.VIEW", Uri.parse("https://www.instagram.com/" + pathSegments.get(0)));
                    intent2.setPackage("com.instagram.android");
                }
                else {
                    intent2 = intent;
                }
            }
            else {
                intent2 = intent;
            }
        }
        catch (Exception ex) {
            LogHolder.logger.error(ex, "Was not able to launch in instagram");
            intent2 = intent;
        }
        if (intent2 != null) {
            final String message = Intrinsics.stringPlus("Starting activity with instagram url:", str);
            LogHolder.logger.debug(message);
            try {
                this.activity.startActivity(intent2);
            }
            catch (Exception ex2) {
                LogHolder.logger.error(ex2, "Could not launch instagram url, no app installed?");
                // Unlike the Facebook path, the web view fallbacks here keep the original URL.
                this.showWebView(s, str, true, false, displayAttributes);
            }
        }
        else {
            this.showWebView(s, str, true, false, displayAttributes);
        }
    }

    @Override
    public void onScreenResourceForwardingToInvite() {
        this.switchToInvite();
    }

    @Override
    public void onScreenResourceForwardingToLoyalty(final Displayable displayable, final DisplayAttributes displayAttributes) {
        this.switchToBranovanResourceDisplayableDetail(displayable, null, displayAttributes);
    }

    @Override
    public void onScreenResourceForwardingToOfferView(final Displayable displayable, final DisplayAttributes displayAttributes) {
        this.switchToBranovanResourceDisplayableDetail(displayable, null, displayAttributes);
    }

    @Override
    public void onScreenResourceForwardingToPromotion(final String s, final DisplayAttributes displayAttributes) {
        // Logged-out users get the promotion login prompt, and no fragment is built.
        if (this.application.getConsumer() == null) {
            this.onPromotionFragmentShowNotLoggedInDialog(this.notLoggedInDialogListener);
        }
        else {
            final Fragment fragment = new PromoCodeFragment();
            final Bundle arguments = new Bundle();
            arguments.putString(PromoCodeFragment.TITLE_ARG, s);
            arguments.putParcelable(PromoCodeFragment.DISPLAY_ATTRIBUTES_ARG, (Parcelable)displayAttributes);
            fragment.setArguments(arguments);
            this.switchToFragmentReplace(fragment);
        }
    }

    @Override
    public void onScreenResourceForwardingToSetPassword(final String s) {
        // The string argument is not read; the change-password flow starts with a new LoginFlow
        // for this navigator.
        this.activity.azureHelper.startChangePassword(new LoginFlow(this.application, this));
    }

    @Override
    public void onScreenResourceForwardingToSite(final Displayable displayable, final DisplayAttributes displayAttributes) {
        this.switchToSiteDetail(displayable, null, false, false, displayAttributes);
    }

    @Override
    public void onScreenResourceForwardingToSiteLocator(final DisplayAttributes displayAttributes) {
        this.switchToSiteLocator(displayAttributes);
    }

    @Override
    public void onScreenResourceForwardingToTwitter(final String s, final String s2, final DisplayAttributes displayAttributes) {
        final int sdkVersion = AppVersionUtils.sdkVersion;
        Intent intent = null;
        Intent intent2;
        try {
            if (s2.startsWith("https://") || s2.startsWith("http://")) {
                final List<String> pathSegments = Uri.parse(s2).getPathSegments();
                final String message = "Twitter uri path segments:" + pathSegments;
                LogHolder.logger.debug(message);
                if (!pathSegments.isEmpty()) {
                    String str;
                    if (pathSegments.size() == 3) {
                        str = "twitter://status?status_id=" + pathSegments.get(2);
                    }
                    else {
                        str = "twitter://user?screen_name=" + pathSegments.get(0);
                    }
                    intent2 = new Intent("android.intent.action.VIEW", Uri.parse(str));
                }
                else {
                    intent2 = null;
                }
            }
            else {
                intent2 = intent;
            }
        }
        catch (Exception ex) {
            LogHolder.logger.error(ex, "Was not able to launch in facebook");
            intent2 = intent;
        }
        if (intent2 != null) {
            final String message2 = Intrinsics.stringPlus("Starting activity with twitter url:", s2);
            LogHolder.logger.debug(message2);
            try {
                this.activity.startActivity(intent2);
            }
            catch (Exception ex2) {
                LogHolder.logger.error(ex2, "Could not launch twitter url, no app installed?");
                // Non-http URLs, empty paths and failed launches all show the original URL in a
                // refreshable web view.
                this.showWebView(s, s2, true, false, displayAttributes);
            }
        }
        else {
            this.showWebView(s, s2, true, false, displayAttributes);
        }
    }

    @Override
    public void onScreenResourceForwardingToUserVerification(final String s) {
        // The string argument is the verification code passed to ConsumerVerification.complete,
        // and the result goes to the completion listener. Without a consumer, nothing is sent to
        // the SDK.
        if (this.application.getConsumer() != null) {
            this.application.sdk.verifyConsumer(this.mVerifyUserCompletionListener, ConsumerVerification.complete(s));
        }
        else {
            this.showNotLoggedInDialog(this.notLoggedInDialogListener, R.string.EE_SMS_VALIDATION_FAIL_NOT_AUTHORIZED);
        }
    }

    @Override
    public void onScreenResourceForwardingToWallet(final DisplayAttributes displayAttributes) {
        this.switchToMyStuff(displayAttributes);
    }

    @Override
    public void onScreenResourceForwardingToWebView(final String s, final String s2, final boolean b, final DisplayAttributes displayAttributes) {
        // The suffix test is case-sensitive: ".pdf" goes to an external viewer, while ".PDF" goes
        // to the web view. For web views, b is the POST flag.
        if (s2.endsWith(".pdf")) {
            this.showPdf(s2);
        }
        else {
            this.showWebView(s, s2, true, b, displayAttributes);
        }
    }

    @Override
    public void onScreenResourceForwardingToWelcome(final Boolean b) {
        this.switchCheckLoginReplace(b);
    }

    @Override
    public void onSiteDetailBarcodeClicked() {
        // The barcode and header-image taps, and the web view close button below, all pop only the
        // top entry, and they pop it immediately.
        this.popBackStackImmediate();
    }

    @Override
    public void onSiteDetailDescriptionHeightObtained(final float f) {
        final String string = "onSiteDetailDescriptionHeightObtained, height: " + f;
        LogHolder.logger.debug(string);
        LogHolder.logger.debug("Looking for fragment: " + SiteLocatorFragment.class.getSimpleName());
        // The lookup works because switchToFragment uses each fragment's simple class name as its
        // tag. The received height is only logged.
        final Fragment fragment = this.manager.findFragmentByTag(SiteLocatorFragment.class.getSimpleName());
        LogHolder.logger.error("Found site locator fragment: " + fragment + " fragments count:" + this.manager.getBackStackEntryCount());
        for (int i = 0; i < this.manager.getBackStackEntryCount(); ++i) {
            final String string2 = " OMG Entry: " + this.manager.getBackStackEntryAt(i).getName();
            LogHolder.logger.debug(string2);
        }
        if (fragment != null) {
            LogHolder.logger.error(" OMG Communicating site detail description height!");
            final SiteLocatorFragment siteLocatorFragment = (SiteLocatorFragment)fragment;
            LogHolder.logger.debug("onSiteDetailDescription height obtained: %s", f);
        }
    }

    @Override
    public void onSiteDetailHeaderImageClicked() {
        this.popBackStackImmediate();
    }

    @Override
    public void onSiteDetailNavigateToSiteClicked(final Site site) {
        this.showNavigateToSite(site);
    }

    @Override
    public void onSiteLocatorSiteDetailClicked(final Site site, final boolean b) {
        final Displayable create = Displayable.create(site);
        final Integer collapsedSheetHeight = this.collapsedSheetHeight();
        final Parcelable.Creator<DisplayAttributes> creator = DisplayAttributes.CREATOR;
        // Opens as a bottom sheet at 0.4 with the collapsed height from collapsedSheetHeight. b is
        // passed on as the site detail's select flag.
        this.switchToSiteDetail(create, null, false, b, DefaultsFactory.sheetAttributes(0.4f, false, collapsedSheetHeight, false, 24));
    }

    @Override
    public void onWebViewInfoFragmentCloseButtonPressed() {
        this.popBackStackImmediate();
    }

    @Override
    public void onWelcomeLoginClicked() {
        // The identity-service flow is used only when the setting equals 2 and azureHelper reports
        // a configuration. Otherwise the in-app LoginFragment replaces the screen without
        // transitions.
        final boolean b = this.application.getSettings2().getIdentityService() == 2 && this.activity.azureHelper.isConfigured();
        if (b) {
            this.activity.azureHelper.startLogin(new LoginFlow(this.application, this));
        }
        else {
            this.switchToFragmentReplace(new LoginFragment(), false);
        }
    }

    @Override
    public void onWelcomePrivacyPolicyClicked() {
        LogHolder.logger.debug("onWelcomePrivacyPolicyClicked");
        final String title = CommonUtils.getLocalizedString(this.application, R.string.EE_PRIVACY_TITLE);
        final String string = this.application.dataStore.getConfigurationOrDefault().configuration.getString("privacy", null);
        String url;
        if (string == null || string.length() == 0) {
            url = "file:///android_asset/privacy.html";
        }
        else {
            url = string;
        }
        final Parcelable.Creator<DisplayAttributes> creator = DisplayAttributes.CREATOR;
        this.showWebView(title, url, false, false, DefaultsFactory.webAttributes());
    }

    @Override
    public void onWelcomeRegisterClicked() {
        final boolean b = this.application.getSettings2().getIdentityService() == 2 && this.activity.azureHelper.isConfigured();
        if (b) {
            this.activity.azureHelper.startRegister(new LoginFlow(this.application, this));
        }
        else if (CommonUtils.isEmptySequence(this.application.dataStore.getConfigurationOrDefault().getRegistrationFields())) {
            WhiteLabelViewUtils.showMessageResource(this.application.getApplicationContext(), R.string.EE_EDIT_ACCOUNT_NO_FIELDS);
        }
        else {
            this.switchToFragmentReplace(RegisterFragment.newRegistrationInstance(false, DisplayAttributes.allDisabled()), false);
        }
    }

    @Override
    public void onWelcomeTermsAndConditionsClicked() {
        LogHolder.logger.debug("onWelcomeTermsAndConditionsClicked");
        final String title = CommonUtils.getLocalizedString(this.application, R.string.EE_TS_AND_CS_TITLE);
        final String string = this.application.dataStore.getConfigurationOrDefault().configuration.getString("termsAndConditions", null);
        String url;
        if (string == null || string.length() == 0) {
            url = "file:///android_asset/terms_and_conditions.html";
        }
        else {
            url = string;
        }
        final Parcelable.Creator<DisplayAttributes> creator = DisplayAttributes.CREATOR;
        this.showWebView(title, url, false, false, DefaultsFactory.webAttributes());
    }

    @Override
    public void onWhiteLabelMainActivityAzureTokenError() {
        // On a token error the consumer is logged out through the SDK, and the result goes to a
        // ConsumerMessageListener bound here.
        this.application.sdk.logoutConsumer(new ConsumerMessageListener(this, 1));
    }

    @Override
    public void onWhiteLabelMainActivitySdkLogout() {
        // Startup-login apps return to welcome with an empty stack; others go home.
        if (this.application.isLoginAtStartup()) {
            this.clearStack();
            this.showWelcome(true);
        }
        else {
            this.showHome(true);
        }
    }

    public void setScreenResourceForwardingHandler(final ScreenResourceForwarder screenResourceForwardingHandler) {
        // Must be called before any hero click, home switch or continuation, since those paths
        // call openHeroImage on this field.
        this.screenResourceForwardingHandler = screenResourceForwardingHandler;
    }

    @Override
    public void showAccountUpdateRequiredDialog() {
        final boolean isRestoringState = RegisterFragment.restoreState;
        final RegisterFragment fragment = RegisterFragment.newEditInstance(DisplayAttributes.allDisabled(), null);
        Bundle arguments;
        // A bundle is created if the edit instance came back without arguments, so the two extras
        // below always have somewhere to go.
        if ((arguments = fragment.getArguments()) == null) {
            arguments = new Bundle();
            fragment.setArguments(arguments);
        }
        // UPDATE_REQUIRED mode together with the continuation flag makes this the required-update
        // form, not a plain edit.
        arguments.putSerializable(RegisterFragment.EXTRA_CURRENT_MODE, FormMode.UPDATE_REQUIRED);
        arguments.putSerializable(RegisterFragment.EXTRA_CONTINUATION_MODE, Boolean.TRUE);
        this.showAccountUpdateRequiredDialogInstance(fragment);
    }

    @Override
    public void showAccountUpdateRequiredDialogForFacebookLogin() {
        // The Facebook and Google variants build the form from the current consumer, so they
        // expect a logged-in user.
        this.showAccountUpdateRequiredDialogInstance(RegisterFragment.newFacebookUpdateInstance(this.application.getConsumer(), true, null));
    }

    @Override
    public void showAccountUpdateRequiredDialogForGoogleLogin() {
        this.showAccountUpdateRequiredDialogInstance(RegisterFragment.newUpdateInstance(this.application.getConsumer(), true));
    }

    public void showAlert(final int n, final int n2, final int n3) {
        // Resolves three resource ids, taken as title, message and button, into localized strings.
        this.showAlert(CommonUtils.getLocalizedString(this.application, n), CommonUtils.getLocalizedString(this.application, n2), CommonUtils.getLocalizedString(this.application, n3));
    }

    @Override
    public void showAlert(final String s, final String s2, final String s3) {
        // Has no click action, passes b as true, and leaves other dialogs open.
        this.showSingleChoiceDialog(null, s, s2, s3, true);
    }

    @Override
    public void showAppUpdateAvailableDialog(final Context context) {
        // The available-update dialog passes b as true and b2 as false, so existing dialogs stay.
        // The required-update dialog below passes false and true, which removes every tracked
        // dialog before it shows.
        this.showSingleChoiceDialog(new DialogAction(this, context, 0), CommonUtils.getLocalizedString(context, R.string.EE_APP_UPDATE_AVAILABLE_TITLE), CommonUtils.getLocalizedString(context, R.string.EE_APP_UPDATE_AVAILABLE_TEXT), CommonUtils.getLocalizedString(context, R.string.EE_APP_UPDATE_AVAILABLE_BUTTON), true, false, DialogKind.APP_UPDATE_AVAILABLE);
    }

    @Override
    public void showAppUpdateRequiredDialog(final Context context) {
        this.showSingleChoiceDialog(new DialogAction(this, context, 1), CommonUtils.getLocalizedString(context, R.string.EE_APP_UPDATE_REQUIRED_TITLE), CommonUtils.getLocalizedString(context, R.string.EE_APP_UPDATE_REQUIRED_TEXT), CommonUtils.getLocalizedString(context, R.string.EE_APP_UPDATE_REQUIRED_BUTTON), false, true, DialogKind.APP_UPDATE_REQUIRED);
    }

    @Override
    public void showChooseFavoriteSiteDialog(final Context context, final List list) {
        // The context argument is not used; the list is handed to a DispatchRunnable run on the
        // main thread.
        WhiteLabelViewUtils.runOnMainThread(new DispatchRunnable(25, this, list));
    }

    @Override
    public void showHome(final boolean b) {
        // Prefers the current screen's first hero, then the lowest-ordered menu image.
        final HeroImage firstMenuItem = this.findFirstMenuItem();
        if (firstMenuItem != null) {
            this.switchToHome(firstMenuItem, b);
        }
        else {
            try {
                // With no menu item yet, the calling thread waits up to five seconds on the search
                // latch and then looks again. The second result may still be null, and
                // switchToHome receives it as is. An interrupt restores the thread's interrupt
                // flag and skips the rest of the wait.
                if (!this.application.searchLatch.await(5L, TimeUnit.SECONDS)) {
                    LogHolder.logger.warn("Waited for search results to show home, but timed out", new Object[0]);
                }
            }
            catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
            this.switchToHome(this.findFirstMenuItem(), b);
        }
    }

    @Override
    public void showMembershipCard() {
        if (this.application.getConsumer() == null) {
            return;
        }
        // With identityEnabled, a preference is set first, recording that the card was not opened
        // by an orientation change, and then the card activity starts. Otherwise a message is
        // shown, but only while android.R.id.content (16908290) exists in the activity.
        if (this.application.dataStore.getConfigurationOrDefault().configuration.getBoolean("identityEnabled", false)) {
            this.application.prefs.preferences.edit().putBoolean(AppPreferences.membershipCardNotFromOrientationChange, true).apply();
            this.activity.startActivity(new Intent(this.activity, MembershipCardActivity.class));
        }
        else if (this.activity.findViewById(16908290) != null) {
            WhiteLabelViewUtils.showMessageResource(this.activity.getApplicationContext(), R.string.EE_SETTINGS_MEMBERSHIP_NUMBER_NOT_AVAILABLE);
        }
    }

    @Override
    public void showNotLoggedInDialog() {
        this.showNotLoggedInDialog(R.string.EE_LOGIN_REQUIRED_TITLE);
    }

    @Override
    public void showNotLoggedInDialog(final int n) {
        final Context application = this.application;
        // If the accessibility service or its list is unavailable, the check is false and the
        // dialog is shown. Flag 1 limits the check to spoken-feedback services.
        final Object systemService = application.getSystemService("accessibility");
        AccessibilityManager accessibilityManager = null;
        if (systemService instanceof AccessibilityManager) {
            accessibilityManager = (AccessibilityManager)systemService;
        }
        boolean b;
        if (accessibilityManager != null) {
            List<AccessibilityServiceInfo> emptyList;
            if ((emptyList = accessibilityManager.getEnabledAccessibilityServiceList(1)) == null) {
                emptyList = Collections.emptyList();
            }
            b = !emptyList.isEmpty();
        }
        else {
            b = false;
        }
        // With spoken feedback running the dialog is skipped and the listener is notified directly
        if (b) {
            this.notLoggedInDialogListener.onFailure();
        }
        else {
            this.showNotLoggedInDialog(this.notLoggedInDialogListener, n);
        }
    }

    @Override
    public void showProgress(final String s) {
        final BaseFragment currentFragment = this.getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.showProgress(s);
        }
    }

    @Override
    public void showWelcome(final boolean b) {
        // A logged-in user with the identity service (setting 2) and a configured azureHelper gets
        // the account web page instead of any fragment. The boolean parameter is not read.
        final boolean b2 = this.application.getSettings2().getIdentityService() == 2 && this.activity.azureHelper.isConfigured();
        final boolean b3 = this.application.getConsumer() != null;
        if (b2 && b3) {
            this.showAzureAccountWebView(this.application.getResources().getString(R.string.azure_account_url));
        }
        else {
            this.updateMenuForAccount();
            // Uses the ACCOUNT hero's display attributes when one exists, and all-disabled
            // attributes otherwise.
            final HeroImage heroImage = HeroImageUtils.findHeroImage(this.application.dataStore, HeroImageScreen.ACCOUNT, null);
            DisplayAttributes forHeroImage;
            if (heroImage != null) {
                forHeroImage = DisplayAttributes.forHeroImage(heroImage);
            }
            else {
                forHeroImage = DisplayAttributes.allDisabled();
            }
            // Logged-in users get the registration form in account mode; logged-out users get the
            // welcome fragment.
            if (this.application.getConsumer() != null) {
                this.switchToFragmentReplace(RegisterFragment.newRegistrationInstance(true, forHeroImage));
            }
            else {
                final Fragment fragment = new WelcomeFragment();
                final Bundle arguments = new Bundle();
                arguments.putParcelable(WelcomeFragment.DISPLAY_ATTRIBUTES_KEY, (Parcelable)forHeroImage);
                fragment.setArguments(arguments);
                this.switchToFragmentReplace(fragment);
            }
        }
    }

    @Override
    public void switchToBarcodeScannerFragment() {
        // Uses replace and transitions like other full-screen switches.
        this.switchToFragmentReplace(new BarcodeScannerFragment(), true);
    }

    public void switchToFragment(final Fragment fragment, final boolean b, final boolean b2) {
        // Public entry that always applies transitions when replacing.
        this.switchToFragment(fragment, b, b2, true);
    }

    private void clearStack() {
        try {
            // A null name with flag 1 (POP_BACK_STACK_INCLUSIVE) pops every entry at once. An
            // IllegalStateException, as raised after the activity has saved its state, is logged
            // and the stack is left as it is.
            this.manager.popBackStackImmediate(null, 1);
        }
        catch (IllegalStateException ex) {
            LogHolder.logger.warn(ex, "Could not pop stack immediate", new Object[0]);
        }
    }

    private HeroImage findFirstMenuItem() {
        HeroImage homeItem = this.activity.getCurrentScreenOrDefault().getFirstHeroImage();
        if (homeItem == null) {
            // The menu list is copied before sorting, so the data store's own list keeps its
            // order. An empty list gives null.
            final ArrayList list = new ArrayList(this.application.dataStore.getMenuImages());
            if (!list.isEmpty()) {
                Collections.sort(list, new OrderComparator(8));
                homeItem = (HeroImage)list.get(0);
            }
        }
        return homeItem;
    }

    private void handleDataCollection(final HeroImage heroImage, final DisplayAttributes displayAttributes) {
        // Rechecks the condition, so a direct call for a hero without capture does nothing.
        if (this.shouldHandleDataCollection(heroImage)) {
            final DisplayAttributes onlyCanStart = DisplayAttributes.allDisabled();
            final DataCapture dataCapture = heroImage.getSettings().getDataCapture();
            final String heroImageKey = heroImage.getHeroImageKey();
            final String skipText = CommonUtils.getLocalizedString(this.application, R.string.EE_DATA_COLLECTION_SKIP_BUTTON);
            final String saveText = CommonUtils.getLocalizedString(this.application, R.string.EE_DATA_COLLECTION_SAVE_BUTTON);
            final List<String> fields = dataCapture.getFields();
            final String message = dataCapture.getMessage();
            final List empty = Collections.emptyList();
            // The capture fields, the capture message, the hero key and the hero's own display
            // attributes go into the configuration, with localized skip and save labels. The form
            // itself opens with all-disabled attributes, replacing the screen without
            // resume-if-exists.
            final RegisterFragmentConfiguration config = new RegisterFragmentConfiguration(fields, empty, message, true, true, heroImageKey, displayAttributes, skipText, saveText, true);
            this.switchToFragment(RegisterFragment.newEditInstance(onlyCanStart, config), true, false);
        }
    }

    private static void showVerifyConsumerResult(final VerifyConsumerMessage verifyConsumerMessage, final WhiteLabelMainActivity whiteLabelMainActivity) {
        // Success shows the themed "message sent" text. A failure shows the server's error message
        // when present, and the themed sending-failed text otherwise.
        if (verifyConsumerMessage.getType() == VerifyConsumerMessage.Type.SUCCESS) {
            WhiteLabelViewUtils.showMessage((Activity)whiteLabelMainActivity, PayloadDispatcher.getThemeHolder(whiteLabelMainActivity).getOverriddenText(R.string.EE_MESSAGE_SENT));
        }
        else {
            final String errorMessage = verifyConsumerMessage.errorMessage;
            if (errorMessage != null) {
                WhiteLabelViewUtils.showMessage((Activity)whiteLabelMainActivity, errorMessage);
            }
            else {
                WhiteLabelViewUtils.showMessage((Activity)whiteLabelMainActivity, PayloadDispatcher.getThemeHolder(whiteLabelMainActivity).getOverriddenText(R.string.EE_SENDING_FAILED));
            }
        }
    }

    private void dispatchAccountUpdateRequired(final RegisterFragment fragment) {
        // Runs the chosen required-update form as a normal replacing switch with resume-if-exists.
        this.switchToFragmentReplace(fragment);
    }

    private void dispatchAppUpdateAvailable(final Context context) {
        // The available and required paths both end in the same store launch.
        this.switchToAppStore(context);
    }

    private void dispatchAppUpdateRequired(final Context context) {
        this.switchToAppStore(context);
    }

    private void dispatchAzureTokenLogout(final LogoutConsumerMessage logoutConsumerMessage) {
        // The message is not read. Local logout and the start-screen reset happen before home is
        // shown, and the dialog is raised last. It passes b as false, leaves other dialogs open,
        // and is tagged ACCOUNT_LOGIN.
        this.application.handleLogout();
        this.activity.setupStartScreen();
        this.showHome(true);
        this.showSingleChoiceDialog(new DateChangeHandler(this, 27), CommonUtils.getLocalizedString(this.application, R.string.EE_IDENTITY_SERVICE_LOGOUT_ALERT_TITLE), CommonUtils.getLocalizedString(this.application, R.string.EE_IDENTITY_SERVICE_LOGOUT_ALERT_TEXT), CommonUtils.getLocalizedString(this.application, R.string.EE_IDENTITY_SERVICE_LOGOUT_ALERT_BUTTON), false, false, DialogKind.ACCOUNT_LOGIN);
    }

    private void dispatchChooseFavoriteSite(final List<Site> list) {
        // A selection dialog already present under the same tag stops a second one from being
        // built.
        if (this.getActivity().getSupportFragmentManager().findFragmentByTag("CHOOSE_FAVORITE_SITE") == null) {
            final WhiteLabelApplication application = this.application;
            final boolean isRestoringState = RegisterFragment.restoreState;
            // Without a configuration, the site is treated as optional, so the dialog gets a close
            // button.
            final boolean hasConfiguration = application.dataStore.hasConfiguration();
            boolean contains = false;
            if (hasConfiguration) {
                contains = RegisterFragment.mandatoryFieldList(application.dataStore.getConfigurationOrDefault()).contains("site");
            }
            final SelectionDialogBuilder builder = new SelectionDialogBuilder(ItemKind.SITE);
            final String title = CommonUtils.getLocalizedString(this.application, R.string.EE_POPUP_ALERT_TITLE);
            ((Bundle)builder.c).putString("dialog_title", title);
            final String text = CommonUtils.getLocalizedString(this.application, R.string.EE_POPUP_ALERT_TEXT);
            ((Bundle)builder.c).putString("dialog_message", text);
            final SelectionDialogFragment.Companion itemSpacing = SelectionDialogFragment.Companion;
            final WhiteLabelApplication application2 = this.application;
            builder.a(DefaultsFactory.siteItems(application2, list));
            final String selectText = CommonUtils.getLocalizedString(this.application, R.string.EE_ACTION_TITLE_SELECT);
            ((Bundle)builder.c).putString("dialog_action_primary", selectText);
            ((Bundle)builder.c).putString("dialog_selection_mode", "SELECT_ROW");
            // A mandatory favourite site cannot be dismissed
            builder.a = !contains;
            ((Bundle)builder.c).putString("dialog_label", "CHOOSE_FAVORITE_SITE");
            if (!contains) {
                final String closeText = CommonUtils.getLocalizedString(this.application, R.string.EE_DIALOG_CLOSE);
                ((Bundle)builder.c).putString("dialog_action_secondary", closeText);
            }
            // The builder is filled in any case, but the dialog is shown only for a non-empty site
            // list and a logged-in consumer.
            if (!list.isEmpty() && this.application.getConsumer() != null) {
                builder.c().show(this.getActivity().getSupportFragmentManager(), "CHOOSE_FAVORITE_SITE");
            }
        }
    }

    private void dispatchSwitchToHome(final boolean b, final HeroImage heroImage) {
        // Marks HOME first, then optionally pops to the home entry. When a hero is given, the
        // bottom menu is shown and the forwarder opens it with that hero's own attributes;
        // otherwise the tile screen opens.
        LogHolder.logger.debug("Showing home now!", new Object[0]);
        this.updateMenuForHome();
        if (b) {
            this.popStackToHome();
        }
        if (heroImage != null) {
            this.activity.showBottomMenu();
            this.screenResourceForwardingHandler.openHeroImage(heroImage, DisplayAttributes.forHeroImage(heroImage));
        }
        else {
            this.switchToTiles();
        }
    }

    private void dispatchVerifyConsumerResult(final VerifyConsumerMessage verifyConsumerMessage) {
        // Progress is hidden right away on the calling thread, and the message is shown later on
        // the UI thread.
        this.hideProgress();
        final Activity activity = this.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new DispatchRunnable(26, verifyConsumerMessage, activity));
        }
    }

    private void onAccountMenuItemClicked(final HeroImage heroImage) {
        // Logged-in users see the account web page only when the data store says identity service
        // 2, azureHelper is configured and azure_account_url is non-empty; otherwise they get the
        // edit form. Logged-out users get welcome, and in every case the menu analytics event is
        // sent afterwards.
        if (this.application.getConsumer() != null) {
            final String string = this.application.getResources().getString(R.string.azure_account_url);
            if (this.application.dataStore.getConfigurationOrDefault().getIdentityService() == 2 && this.activity.azureHelper.isConfigured() && !CommonUtils.isEmptySequence(string)) {
                this.showAzureAccountWebView(string);
            }
            else {
                this.switchAccountCheckLoginReplace(RegisterFragment.newEditInstance(DisplayAttributes.windowedDefaults(), null));
            }
        }
        else {
            final DisplayAttributes forHeroImage = DisplayAttributes.forHeroImage(heroImage);
            final Fragment fragment = new WelcomeFragment();
            final Bundle arguments = new Bundle();
            arguments.putParcelable(WelcomeFragment.DISPLAY_ATTRIBUTES_KEY, (Parcelable)forHeroImage);
            fragment.setArguments(arguments);
            this.switchAccountCheckLoginReplace(fragment);
        }
        this.sendMenuAnalyticsEvent(heroImage);
    }

    private void onBrowseMenuItemClicked(final HeroImage heroImage) {
        boolean b = false;
        final String resource = heroImage.getResource();
        final MultiHolder dataStore = this.application.dataStore;
        // The hero's resource is taken as a tag key. An unknown key, a missing resource or a
        // missing data store all fall back to untagged browse with the hero's attributes.
        if (resource != null && dataStore != null) {
            b = true;
        }
        if (b) {
            final Tag tag = dataStore.findTagByKey(resource);
            if (tag != null) {
                this.switchToBrowse(tag, DisplayAttributes.forHeroImage(heroImage));
            }
            else {
                this.switchToBrowse(DisplayAttributes.forHeroImage(heroImage));
            }
        }
        else {
            this.switchToBrowse(DisplayAttributes.forHeroImage(heroImage));
        }
        this.sendMenuAnalyticsEvent(heroImage);
    }

    private void onFacebookLoginSuccess(final Consumer consumer, final String s) {
        // Mirrors the Google path, but the Facebook token string is passed to the update form and
        // the Facebook flags are set in preferences.
        LogHolder.logger.debug("onFacebookLoginSuccess in navigator");
        if (this.application.isLoginAtStartup()) {
            this.clearStack();
        }
        LogHolder.logger.debug("Switching");
        final boolean shouldShowContinuation = RegisterFragment.isProfileIncomplete(consumer, this.application.dataStore.getConfigurationOrDefault());
        LogHolder.logger.debug("Should show continuation: %s", shouldShowContinuation);
        if (shouldShowContinuation) {
            this.application.prefs.setFacebookRegistration(true);
            this.switchToFragmentReplace(RegisterFragment.newFacebookUpdateInstance(consumer, false, s));
        }
        else {
            this.application.prefs.clearFacebookRegistration();
            this.showHome(true);
            this.application.prefs.setFacebookUser(true);
        }
    }

    private boolean onHandleHeroClicked(final HeroImage heroImage, final DisplayAttributes displayAttributes) {
        LogHolder.logger.debug("Handling hero clicked: %s", new Object[] { heroImage });
        // The result is the forwarder's report of whether it handled the hero; onHeroClicked only
        // logs a false result.
        return this.screenResourceForwardingHandler.openHeroImage(heroImage, displayAttributes);
    }

    private void onHomeMenuItemClicked(final HeroImage heroImage) {
        // The home and invite, map and wallet menu helpers below open their screen and then log
        // the menu event.
        this.switchToTiles();
        this.sendMenuAnalyticsEvent(heroImage);
    }

    private void onInviteMenuItemClicked(final HeroImage heroImage) {
        this.switchToInvite(DisplayAttributes.forHeroImage(heroImage));
        this.sendMenuAnalyticsEvent(heroImage);
    }

    private void onMapMenuItemClicked(final HeroImage heroImage) {
        this.switchToSiteLocator(DisplayAttributes.forHeroImage(heroImage));
        this.sendMenuAnalyticsEvent(heroImage);
    }

    private void onWalletMenuItemClicked(final HeroImage heroImage) {
        this.switchToMyStuff(DisplayAttributes.forHeroImage(heroImage));
        this.sendMenuAnalyticsEvent(heroImage);
    }

    private void popBackStack() {
        final FragmentManager manager = this.manager;
        // A null name with flag 0 pops only the top entry, and the pop is asynchronous, so it
        // takes effect after the calling code returns.
        manager.popBackStack(null, 0);
    }

    private void popBackStackImmediate() {
        try {
            // Pops only the top entry, and does it synchronously; an IllegalStateException is
            // logged and swallowed.
            this.manager.popBackStackImmediate();
        }
        catch (IllegalStateException ex) {
            LogHolder.logger.warn(ex, "Could not pop stack immediate", new Object[0]);
        }
    }

    private boolean popStackToFragment(final String s, final boolean b) {
        final String message = Intrinsics.stringPlus("Popping to fragment:", s);
        LogHolder.logger.debug(message);
        // Scans from the bottom of the stack and stops at the first entry with the requested name,
        // so the lowest matching entry is the pop target.
        final int count = this.manager.getBackStackEntryCount();
        int i = 0;
        int n = 0;
        while (i < count) {
            final FragmentManager.BackStackEntry entry = this.manager.getBackStackEntryAt(i);
            final String string = "Back stack entry:" + entry + " name:" + entry.getName();
            LogHolder.logger.verbose(string);
            final String name = entry.getName();
            if (name != null && name.equals(s)) {
                n = 1;
                break;
            }
            ++i;
        }
        if (n != 0) {
            final String message2 = Intrinsics.stringPlus("Popping immediately to the:", s);
            LogHolder.logger.debug(message2);
            try {
                final StringBuilder sb = new StringBuilder();
                sb.append("Popped:");
                // With b true the named entry is popped too. For example, stack names
                // [HeroImagesFragment, DetailFragment, SiteDetailFragment] popped inclusively to
                // HeroImagesFragment leave the stack empty; with b false, [HeroImagesFragment]
                // remains.
                sb.append(this.manager.popBackStackImmediate(s, b ? 1 : 0));
                LogHolder.logger.debug(sb.toString());
            }
            catch (Throwable t) {
                LogHolder.logger.error(t, "Caught throwable");
            }
            LogHolder.logger.debug("Popped!");
        }
        // Reports whether the name was found, even if the pop itself threw.
        return n != 0;
    }

    private void popStackToHome() {
        // The "activityFeed" layout, matched case-insensitively, targets HeroImageFeedFragment;
        // anything else, including the "1fullsize" default, targets HeroImagesFragment.
        final boolean equalsIgnoreCase = "activityFeed".equalsIgnoreCase(this.application.dataStore.getConfigurationOrDefault().configuration.getString("homeScreenLayout", "1fullsize"));
        final Class<?> clazz = equalsIgnoreCase ? HeroImageFeedFragment.class : HeroImagesFragment.class;
        final String defaultName = clazz.getSimpleName();
        String simpleName;
        // When the current screen has a first hero and the stack is not empty, the bottom entry's
        // name is used, so everything is popped including it. If the chosen name is not on the
        // stack, nothing is popped.
        if (this.activity.getCurrentScreenOrDefault().getFirstHeroImage() != null && this.manager.getBackStackEntryCount() > 0) {
            simpleName = this.manager.getBackStackEntryAt(0).getName();
        }
        else {
            simpleName = defaultName;
        }
        this.popStackToFragment(simpleName, true);
    }

    private void sendMenuAnalyticsEvent(final HeroImage heroImage) {
        // Lowercasing with Locale.ENGLISH keeps names such as WALLET as "wallet" on any device
        // locale.
        this.application.notifier.logValues(AnalyticsEvent.MENU_CLICKED, heroImage.getScreen().name().toLowerCase(Locale.ENGLISH));
    }

    private void showAccountUpdateRequiredDialogInstance(final RegisterFragment registerFragment) {
        // The dialog passes b as false and b2 as true, so every tracked dialog is removed before
        // it is shown. Its click action receives the prepared form.
        this.showSingleChoiceDialog(new ClickActionHandler(13, this, registerFragment), CommonUtils.getLocalizedString(this.application, R.string.EE_EDIT_ACCOUNT_TITLE_COMPLETE_PROFILE), CommonUtils.getLocalizedString(this.application, R.string.EE_MANDATORY_PROFILE_COMPLETION_MESSAGE), CommonUtils.getLocalizedString(this.application, R.string.EE_MANDATORY_PROFILE_COMPLETION_YES), false, true, DialogKind.ACCOUNT_UPDATE_REQUIRED);
    }

    private void showAzureAccountWebView(final String s) {
        final Consumer consumer = this.application.getConsumer();
        // The ${AzureToken} placeholder becomes the consumer's JWT, or an empty string when there
        // is no consumer or JWT. For example, .../account?t=${AzureToken} becomes .../account?t=
        // when logged out.
        final String azureJwt = consumer != null && consumer.getAzureJwt() != null ? consumer.getAzureJwt() : "";
        final String replace = s.replace("${AzureToken}", azureJwt);
        // Opens through the web-view forwarding path with an empty title, refresh and POST turned
        // on, and attributes specific to this page.
        this.onScreenResourceForwardingToWebView("", replace, true, new DisplayAttributes(false, false, false, true, false, 0.0f, null, false, false, false, 2024));
    }

    private void showCustomTabsWebView(final String s, final String s2, final boolean b, final boolean b2, final DisplayAttributes displayAttributes) {
        // The tab uses the theme's primary and accent colours and the given title.
        final int primary = PayloadDispatcher.getThemeHolder(this.activity).getColor(ThemeColor.primary);
        final int accent = PayloadDispatcher.getThemeHolder(this.activity).getColor(ThemeColor.accent);
        final CustomTabTheme customTabTheme = new CustomTabTheme(primary, accent, s);
        final CustomTabLauncher customTabLauncher = new CustomTabLauncher();
        boolean b3 = false;
        try {
            b3 = customTabLauncher.launch(this.getActivity(), Uri.parse(s2), DefaultsFactory.customTabExtras(this.activity, customTabTheme));
        }
        catch (Exception ex) {
            LogHolder.logger.error(ex, "Failed to launch custom tab");
        }
        // A launch that returns false or throws falls back to the in-app web view with the same
        // arguments.
        if (!b3) {
            this.showStandardWebView(s, s2, b, b2, displayAttributes);
        }
    }

    /**
     * When sitesHelper reports accessibility (TalkBack) on, dialogs are skipped and the listener
     * gets the positive action at once, as if the user had confirmed.
     */
    private void showDeleteAccountAlert(final PaymentResultListener paymentResultListener) {
        // The check here goes through sitesHelper and not through the AccessibilityManager lookup
        // used by showNotLoggedInDialog.
        if (this.application.sitesHelper.isAccessibilityEnabled()) {
            paymentResultListener.onFailure();
        }
        else {
            this.showDialogAlert(paymentResultListener, R.string.EE_DELETE_ACCOUNT_ALERT_TITLE, R.string.EE_DELETE_ACCOUNT_ALERT_TEXT, R.string.EE_DELETE_ACCOUNT_ALERT_CONFIRMATION_YES, R.string.EE_DELETE_ACCOUNT_ALERT_CONFIRMATION_NO, true);
        }
    }

    private void showDialogAlert(final PaymentResultListener paymentResultListener, final int n, final int n2, final int n3, final int n4, final boolean b) {
        LogHolder.logger.debug("Showing confirm fragment alert!", new Object[0]);
        // n3 is the yes label and n4 the no label. The no text is passed first because
        // showLowerDialog takes the negative label before the positive one.
        this.showMultipleChoiceDialog(paymentResultListener, CommonUtils.getLocalizedString(this.application, n), CommonUtils.getLocalizedString(this.application, n2), CommonUtils.getLocalizedString(this.application, n4), CommonUtils.getLocalizedString(this.application, n3), b);
    }

    private void showLogoutAlert(final PaymentResultListener paymentResultListener) {
        // The logout confirmation follows the same accessibility rule as account deletion and
        // loyalty rewards.
        if (this.application.sitesHelper.isAccessibilityEnabled()) {
            paymentResultListener.onFailure();
        }
        else {
            this.showDialogAlert(paymentResultListener, R.string.EE_SET_PASSWORD_CONFIRM_BUTTON, R.string.EE_MY_ACCOUNT_LOGOUT_CONFIRMATION_MESSAGE, R.string.EE_MY_ACCOUNT_LOGOUT_CONFIRMATION_YES, R.string.EE_EDIT_ACCOUNT_TITLE_CANCEL, true);
        }
    }

    private void showLoyaltyRewardConfirmationAlert(final PaymentResultListener paymentResultListener) {
        if (this.application.sitesHelper.isAccessibilityEnabled()) {
            paymentResultListener.onFailure();
        }
        else {
            this.showDialogAlert(paymentResultListener, R.string.EE_LOYALTY_DETAIL_STAMP_REWARD_CONFIRMATION_TITLE, R.string.EE_LOYALTY_DETAIL_STAMP_REWARD_CONFIRMATION_MESSAGE, R.string.EE_LOYALTY_DETAIL_STAMP_REWARD_CONFIRMATION_YES, R.string.EE_LOYALTY_DETAIL_STAMP_REWARD_CONFIRMATION_NO, true);
        }
    }

    private void showNavigateToSite(final Site site) {
        final Displayable create = Displayable.create(site);
        // The navigate event is logged before the location is checked, so it is recorded even when
        // no map opens.
        this.application.notifier.logEvent(AnalyticsEvent.NAVIGATE, create);
        final Location location = site.getLocation();
        if (location != null) {
            final PackageManager packageManager = this.application.getPackageManager();
            String name;
            if (create != null) {
                name = "(" + create.getName() + ")";
            }
            else {
                name = "";
            }
            // The geo URI repeats the coordinates as the query and appends the site name in
            // parentheses as a label. For example, lat 51.5 and lon -0.12 for a site named Bar
            // give geo:51.5,-0.12?q=51.5,-0.12(Bar).
            final Uri parse = Uri.parse("geo:" + location.getLatitude() + "," + location.getLongitude() + "?q=" + location.getLatitude() + "," + location.getLongitude() + name);
            final Intent intent = new Intent("android.intent.action.VIEW", parse);
            // With flag 65536 (MATCH_DEFAULT_ONLY), if no map app accepts the intent, nothing
            // happens and nothing is shown to the user.
            if (!packageManager.queryIntentActivities(intent, 65536).isEmpty()) {
                this.activity.startActivity(intent);
            }
        }
    }

    private void showNotLoggedInDialog(final PaymentResultListener paymentResultListener, final int n) {
        // Has an empty title. The cancel text is the negative label and login-check the positive
        // one.
        this.showMultipleChoiceDialog(paymentResultListener, "", CommonUtils.getLocalizedString(this.application, n), CommonUtils.getLocalizedString(this.application, R.string.EE_SET_PASSWORD_CANCEL_BUTTON), CommonUtils.getLocalizedString(this.application, R.string.EE_LOGIN_CHECK_BUTTON), true);
    }

    private void showPdf(final String str) {
        final String message = Intrinsics.stringPlus("PDF URL: ", str);
        LogHolder.logger.debug(message);
        try {
            final Uri parse = Uri.parse(str);
            final Intent intent = new Intent("android.intent.action.VIEW", parse);
            try {
                // With no app able to view the PDF, a fixed English alert is shown. Any other
                // failure, such as parsing, logs and shows a short message.
                this.activity.startActivity(intent);
            }
            catch (ActivityNotFoundException ex) {
                this.showAlert("Error", "Please install PDF viewer application to access this content", "Dismiss");
            }
        }
        catch (Exception ex) {
            LogHolder.logger.error(ex, "Could not show pdf", new Object[0]);
            WhiteLabelViewUtils.showMessage(this.application.getApplicationContext(), "PDF rendering failed");
        }
    }

    @Override
    public void showSingleChoiceDialog(final ClickAction clickAction, final String s, final String s2, final String s3, final boolean b, final boolean b2, final DialogKind dialogKind) {
        final DialogManager dialogManager = this.dialogManager;
        String s4;
        // The DialogKind name serves as the dialog's identifier. With a null kind, the duplicate
        // check and the shown dialog both use null.
        if (dialogKind != null) {
            s4 = dialogKind.name();
        }
        else {
            s4 = null;
        }
        if (dialogManager.isDialogShowing(s4, b)) {
            LogHolder.logger.warn("Already showing dialog for %s : %s", new Object[] { s, s2 });
        }
        else {
            if (b2) {
                final DialogManager dialogManager1 = this.dialogManager;
                // Iterating a CopyOnWriteArrayList walks a snapshot, so removing dialogs inside
                // the loop cannot throw a concurrent modification error.
                for (final String tag : (CopyOnWriteArrayList<String>)dialogManager1.dialogTags) {
                    dialogManager1.removeDialog(tag);
                }
            }
            final DialogManager dialogManager2 = this.dialogManager;
            String name;
            if (dialogKind != null) {
                name = dialogKind.name();
            }
            else {
                name = null;
            }
            final WhiteLabelMainActivity hostActivity = dialogManager2.activity;
            // A missing or finishing host activity skips the dialog without a log. Otherwise the
            // dialog is posted onto the current fragment view's queue and appears on a later
            // main-thread pass.
            if (hostActivity != null && !hostActivity.isFinishing()) {
                try {
                    hostActivity.getCurrentFragmentView().post(new ShowDialogRunnable(dialogManager2, clickAction, s, s2, s3, b, name));
                }
                catch (Exception ex) {
                    LogHolder.logger.error(ex, "Failed to single choice dialog alert");
                }
            }
        }
    }

    private void showWebView(final String s, final String s2, final boolean b, final boolean b2, final DisplayAttributes displayAttributes) {
        // The custom-tab path is taken only when the attributes ask for a browser tab; null
        // attributes take the standard path.
        if (displayAttributes != null && displayAttributes.useBrowserTab) {
            this.showCustomTabsWebView(s, s2, b, b2, displayAttributes);
        }
        else {
            this.showStandardWebView(s, s2, b, b2, displayAttributes);
        }
    }

    private void switchCheckLoginReplace(final Boolean b) {
        // Passes the flag to showWelcome, which does not read it.
        this.showWelcome(b);
    }

    private void switchToBrowse() {
        // The plain browse path and the tagged one below both use all-disabled attributes when the
        // caller gives none.
        this.switchToBrowse(DisplayAttributes.allDisabled());
    }

    private void switchToBrowse(final DisplayAttributes displayAttributes) {
        final Fragment fragment = new SearchResultsFragment2();
        final Bundle arguments = new Bundle();
        arguments.putParcelable(SearchResultsFragment2.DISPLAY_ATTRIBUTES_KEY, (Parcelable)displayAttributes);
        fragment.setArguments(arguments);
        this.switchToFragmentReplace(fragment);
    }

    private void switchToBrowse(final Tag tag) {
        this.switchToBrowse(tag, DisplayAttributes.allDisabled());
    }

    private void switchToBrowse(final Tag tag, final DisplayAttributes displayAttributes) {
        final Fragment fragment = new SearchResultsFragment2();
        final Bundle arguments = new Bundle();
        // The tag flag is set even when the tag is null, in which case no tagName is added.
        arguments.putBoolean("isTag", true);
        if (tag != null) {
            arguments.putString("tagName", tag.getName());
        }
        arguments.putParcelable(SearchResultsFragment2.DISPLAY_ATTRIBUTES_KEY, (Parcelable)displayAttributes);
        fragment.setArguments(arguments);
        this.switchToFragmentReplace(fragment);
    }

    /**
     * b chooses replacing fragment_container over adding into added_fragment_container. b2 turns
     * on the resume-if-exists rules, and b3 allows transitions, which apply only when b is true.
     */
    private void switchToFragment(final Fragment f, final boolean b, final boolean b2, final boolean b3) {
        final StringBuilder sb = new StringBuilder();
        sb.append("Switching to fragment:");
        sb.append(f.getClass().getSimpleName());
        sb.append(" replace:");
        sb.append(b);
        sb.append(" resume if exists:");
        sb.append(b2);
        LogHolder.logger.info(sb.toString());
        try {
            final String simpleName = f.getClass().getSimpleName();
            if (b2) {
                final int count = this.manager.getBackStackEntryCount();
                int n = 0;
                String lastName = null;
                // n records whether any entry has this class's name. After the loop, lastName
                // holds the top entry's name, or stays null for an empty stack.
                for (int j = 0; j < count; ++j) {
                    lastName = this.manager.getBackStackEntryAt(j).getName();
                    if (simpleName.equals(lastName)) {
                        n = 1;
                    }
                }
                // If the screen is already the only entry or the top entry, nothing happens and
                // the new fragment and its arguments are discarded. With stack names
                // [HeroImagesFragment, DetailFragment], a switch to DetailFragment returns here.
                // While RegisterFragment.restoreState is set, this shortcut is skipped and a
                // fresh transaction is made.
                if (n != 0 && (count == 1 || simpleName.equals(lastName)) && !RegisterFragment.restoreState) {
                    LogHolder.logger.verbose("Back stack has selection as last item, not making a transition", new Object[0]);
                    return;
                }
                // A match below the top is popped along with everything above it, and then a fresh
                // copy is added. For example, [HeroImagesFragment, DetailFragment,
                // SiteDetailFragment] switching to DetailFragment pops two entries, and the stack
                // ends as [HeroImagesFragment, DetailFragment]. The pop is asynchronous, but it
                // runs before the transaction committed below.
                if (n != 0 && count > 1) {
                    LogHolder.logger.verbose("Popping stack to : %s inclusive! (count: %s)", new Object[] { simpleName, count });
                    final FragmentManager manager = this.manager;
                    manager.popBackStack(simpleName, 1);
                }
            }
            LogHolder.logger.verbose("Stack after popping count:" + this.manager.getBackStackEntryCount(), new Object[0]);
            final FragmentManager manager2 = this.manager;
            final FragmentTransaction transaction = manager2.beginTransaction();
            // Reordering lets the FragmentManager merge the pop and this transaction and skip
            // needless intermediate lifecycle steps.
            transaction.setReorderingAllowed(true);
            if (b3 && b) {
                LogHolder.logger.verbose("Setting transitions...");
                try {
                    // The fade applies only to enter and exit; the zeros give back-stack pops no
                    // animation.
                    transaction.setCustomAnimations(R.anim.custom_fade_in, R.anim.custom_fade_out, 0, 0);
                    f.setAllowEnterTransitionOverlap(true);
                    f.setAllowReturnTransitionOverlap(true);
                    f.setSharedElementEnterTransition(this.activity.getListExpandTransition());
                }
                catch (Exception ex) {
                    LogHolder.logger.error("Exception caught while setting up transitions: " + ex, new Object[0]);
                }
            }
            if (b) {
                // The class's simple name is both the tag here and the back-stack name below.
                // findFragmentByTag and popStackToFragment depend on that match.
                transaction.replace(R.id.fragment_container, f, simpleName);
            }
            else {
                transaction.add(R.id.added_fragment_container, f, simpleName);
            }
            transaction.addToBackStack(simpleName);
            // A plain commit throws IllegalStateException once the activity has saved its state.
            // The catch below logs it, and no switch happens.
            transaction.commit();
        }
        catch (IllegalStateException ex2) {
            LogHolder.logger.warn(ex2, "Failed to switch to fragment due to illegal state", new Object[0]);
        }
    }

    private void switchToInvite() {
        this.switchToInvite(DisplayAttributes.allDisabled());
    }

    private void switchToInvite(final DisplayAttributes displayAttributes) {
        final int defaultPosition = InviteListFragment.DEFAULT_POSITION;
        final InviteListFragment fragment = new InviteListFragment();
        // The arguments key is an instance field of the fragment, and any existing arguments are
        // kept.
        final Bundle arguments = CommonUtils.nonNullBundle(fragment.getArguments());
        arguments.putParcelable(fragment.displayAttributesKey, (Parcelable)displayAttributes);
        fragment.setArguments(arguments);
        this.switchToFragmentReplace(fragment);
    }

    private void switchToMyStuff(final DisplayAttributes displayAttributes) {
        final Fragment fragment = new WalletRewardFragment();
        final Bundle arguments = new Bundle();
        arguments.putParcelable(WalletRewardFragment.DISPLAY_ATTRIBUTES_KEY, (Parcelable)displayAttributes);
        fragment.setArguments(arguments);
        // Same effect as the one-argument replace: transitions on and resume-if-exists on.
        this.switchToFragmentReplace(fragment, true);
    }

    private void switchToBranovanResourceDisplayableDetail(final Displayable displayable, final String s, final DisplayAttributes displayAttributes) {
        // Sites are sent to site detail; any other kind becomes a DetailFragment. The string
        // argument is not read.
        if (displayable.isSite()) {
            this.switchToSiteDetail(displayable, null, false, false, displayAttributes);
        }
        else {
            final Fragment fragment = new DetailFragment();
            final Bundle arguments = new Bundle();
            arguments.putParcelable(DetailFragment.KEY_DISPLAY_ATTRIBUTES, (Parcelable)displayAttributes);
            arguments.putBundle(DetailFragment.KEY_DISPLAYABLE, CommonUtils.bundleFromDisplayable(displayable));
            fragment.setArguments(arguments);
            this.switchToFragmentReplace(fragment);
        }
    }

    private void switchToSiteDetail(final Displayable displayable, final String s, final boolean b, final boolean b2, final DisplayAttributes displayAttributes) {
        final String site_KEY = SiteDetailFragment.SITE_KEY;
        Fragment fragment;
        if (displayable.isSite()) {
            fragment = new SiteDetailFragment();
            final Bundle arguments = new Bundle();
            // Resume-if-exists is on, so opening another site while a SiteDetailFragment is the
            // top entry keeps the current one. Bottom-sheet attributes make the fragment an added
            // layer instead of a replacement.
            arguments.putBundle(SiteDetailFragment.SITE_KEY, CommonUtils.bundleFromDisplayable(displayable));
            arguments.putString(SiteDetailFragment.BARCODE_KEY, s);
            arguments.putBoolean(SiteDetailFragment.SLIDING_FORMAT_KEY, b);
            arguments.putBoolean(SiteDetailFragment.SELECT_KEY, b2);
            arguments.putParcelable(SiteDetailFragment.DISPLAY_ATTRIBUTES_KEY, (Parcelable)displayAttributes);
            fragment.setArguments(arguments);
        }
        else {
            fragment = null;
        }
        this.switchToFragment(fragment, !displayAttributes.useBottomSheetBehavior, true);
    }

    private void switchToSiteLocator(final DisplayAttributes displayAttributes) {
        // A full-screen locator leaves the menu selection as it is; other displays mark MAP.
        if (!displayAttributes.fullScreen) {
            this.updateMenuForMap();
        }
        final Fragment fragment = new SiteLocatorFragment();
        final Bundle arguments = new Bundle();
        // The saved marker key is always null here.
        arguments.putString(SiteLocatorFragment.savedMarkerSiteKey, null);
        arguments.putParcelable(SiteLocatorFragment.displayAttributesKey, (Parcelable)displayAttributes);
        fragment.setArguments(arguments);
        this.switchToFragment(fragment, true, true, true);
    }

    private void switchToTiles() {
        // Reads homeScreenLayout from getSettings2, and the same string decides which fragment
        // class popStackToHome returns to. "activityFeed", matched case-insensitively, selects the
        // feed; any other value selects the tile grid. Both use windowed defaults.
        if ("activityFeed".equalsIgnoreCase(this.application.getSettings2().configuration.getString("homeScreenLayout", "1fullsize"))) {
            final DisplayAttributes windowedDefaults = DisplayAttributes.windowedDefaults();
            final HeroImageFeedFragment fragment = new HeroImageFeedFragment();
            final Bundle arguments = CommonUtils.nonNullBundle(fragment.getArguments());
            arguments.putParcelable(fragment.displayAttributesKey, (Parcelable)windowedDefaults);
            fragment.setArguments(arguments);
            this.switchToFragmentReplace(fragment);
        }
        else {
            final DisplayAttributes windowedDefaults2 = DisplayAttributes.windowedDefaults();
            final Fragment fragment2 = new HeroImagesFragment();
            final Bundle arguments2 = CommonUtils.nonNullBundle(fragment2.getArguments());
            arguments2.putParcelable(HeroImagesFragment.DISPLAY_ATTRIBUTES_KEY, (Parcelable)windowedDefaults2);
            fragment2.setArguments(arguments2);
            this.switchToFragmentReplace(fragment2);
        }
    }

    private void updateFavoriteSite(final Site site) {
        final WhiteLabelApplication application = this.application;
        // Expects a logged-in consumer. Its attributes map is edited when present, and a new map
        // is created when it is null.
        final Consumer consumer = application.getConsumer();
        final Consumer.Builder builder = new Consumer.Builder(consumer);
        Map<String, String> attributes;
        if (consumer.getAttributes() != null) {
            attributes = consumer.getAttributes();
        }
        else {
            attributes = new HashMap<>();
        }
        // A null site removes both site keys; otherwise the key and the name are set together. For
        // example, choosing a site named "High St" stores its site key under "site" and "High St"
        // under "siteName".
        if (site == null) {
            attributes.remove("site");
            attributes.remove("siteName");
        }
        else {
            attributes.put("site", site.getSiteKey());
            attributes.put("siteName", site.getName());
        }
        builder.setAttributes(attributes);
        final Consumer updatedConsumer = builder.build();
        // The change is sent through the SDK with the application's shared callback; no navigation
        // follows.
        application.sdk.updateConsumer(application.sdkCallback, updatedConsumer);
    }

    public void switchToAccount() {
        // Goes to the same welcome or account routing as showWelcome.
        this.showWelcome(true);
    }

    public boolean onMenuClick(final HeroImage heroImage, final boolean b) {
        final Consumer consumer = this.application.getConsumer();
        // An EMAIL hero needs a consumer with a verified email, and an SMS hero needs a verified
        // phone. Otherwise the verification dialog opens, with true meaning email and false
        // meaning SMS, and the method returns true without opening the screen. For example, a
        // logged-out tap on an SMS hero shows the dialog.
        if (heroImage.getVerificationMethod() == HeroImage.HeroVerificationMethod.EMAIL && (consumer == null || !consumer.getEmailVerified())) {
            WhiteLabelViewUtils.showVerificationDialog(true, this, this.application, this.getCurrentFragment(), this.application.sdk, this.mVerifyUserListener);
            return true;
        }
        if (heroImage.getVerificationMethod() == HeroImage.HeroVerificationMethod.SMS && (consumer == null || !consumer.getSmsVerified())) {
            WhiteLabelViewUtils.showVerificationDialog(false, this, this.application, this.getCurrentFragment(), this.application.sdk, this.mVerifyUserListener);
            return true;
        }
        // The capture form is considered only when b is true. onRegisterUpdateContinueWithHero
        // passes false, so the menu item then opens directly.
        if (b && this.shouldHandleDataCollection(heroImage)) {
            this.handleDataCollection(heroImage, DisplayAttributes.forHeroImage(heroImage));
        }
        else {
            // Local screens open their fragment directly, and forwarded screens go to the
            // forwarder with the hero's attributes. MENUBAR and unlisted screens only log or do
            // nothing, and the method still returns false.
            switch (heroImage.getScreen()) {
                case INVITE:
                    this.onInviteMenuItemClicked(heroImage);
                    break;
                case ACCOUNT:
                    this.onAccountMenuItemClicked(heroImage);
                    break;
                case WALLET:
                    this.onWalletMenuItemClicked(heroImage);
                    break;
                case HOME:
                    this.onHomeMenuItemClicked(heroImage);
                    break;
                case MAP:
                    this.onMapMenuItemClicked(heroImage);
                    break;
                case BROWSE:
                case TAG:
                    this.onBrowseMenuItemClicked(heroImage);
                    break;
                case WEB:
                case OFFER:
                case FACEBOOK:
                case TWITTER:
                case PROMOTION:
                case BARCODE:
                case LOCATION:
                case LOYALTY:
                case MEMBERSHIP:
                case POINT:
                case RECHARGE:
                // The forwarder knows these screens too (a hero, set password, verification).
                case HERO:
                case RESET_PASSWORD:
                case VERIFICATION:
                case EMAIL_VERIFICATION:
                    this.onHandleHeroClicked(heroImage, DisplayAttributes.forHeroImage(heroImage));
                    break;
                case MENUBAR:
                    LogHolder.logger.debug("$menuItem.screen.name option not supported", new Object[0]);
                    break;
                default:
                    break;
            }
            return false;
        }
        return true;
    }

    public boolean shouldHandleDataCollection(final HeroImage heroImage) {
        // Any hero with a data-capture setting qualifies. For WEB, TWITTER and FACEBOOK heroes,
        // there must also be no current selection of that hero and no cached web view for its
        // resource. For example, a WEB hero whose page sits in webViewCache skips the form.
        final boolean b = heroImage.getSettings() != null && heroImage.getSettings().getDataCapture() != null;
        final boolean b2 = Arrays.asList(HeroImageScreen.WEB, HeroImageScreen.TWITTER, HeroImageScreen.FACEBOOK).contains(heroImage.getScreen());
        if (b && b2) {
            return !this.activity.getCurrentScreenOrDefault().isHeroSelected(heroImage) && this.application.webViewCache.get(heroImage.getResource()) == null;
        }
        return b;
    }

    // Static entry points used by the listener and runnable classes of this package.

    public static void deliverVerifyConsumerResult(final AppNavigator navigator, final VerifyConsumerMessage message) {
        navigator.dispatchVerifyConsumerResult(message);
    }

    public static void deliverAzureTokenLogout(final AppNavigator navigator, final LogoutConsumerMessage message) {
        navigator.dispatchAzureTokenLogout(message);
    }

    public static void deliverSwitchToHome(final AppNavigator navigator, final boolean b, final HeroImage heroImage) {
        navigator.dispatchSwitchToHome(b, heroImage);
    }

    public static void deliverAppUpdateAvailable(final AppNavigator navigator, final Context context) {
        navigator.dispatchAppUpdateAvailable(context);
    }

    public static void deliverAppUpdateRequired(final AppNavigator navigator, final Context context) {
        navigator.dispatchAppUpdateRequired(context);
    }

    public static void deliverChooseFavoriteSite(final AppNavigator navigator, final List list) {
        navigator.dispatchChooseFavoriteSite(list);
    }

    public static void deliverVerifyConsumerMessage(final VerifyConsumerMessage message, final WhiteLabelMainActivity activity) {
        showVerifyConsumerResult(message, activity);
    }

    public static int compareMenuItems(final HeroImage heroImage, final HeroImage heroImage2) {
        return compareMenuOrder(heroImage, heroImage2);
    }

    public static void deliverAccountUpdateRequired(final AppNavigator navigator, final RegisterFragment fragment) {
        navigator.dispatchAccountUpdateRequired(fragment);
    }

    /**
     * Returns the activity held since construction.
     */
    public static WhiteLabelMainActivity activityOf(final AppNavigator navigator) {
        return navigator.activity;
    }

    public static ScreenResourceForwarder screenResourceForwardingHandlerOf(final AppNavigator navigator) {
        // Returns null until setScreenResourceForwardingHandler has run.
        return navigator.screenResourceForwardingHandler;
    }

    public static void applyFavoriteSite(final AppNavigator navigator, final Site site) {
        // Runs the favourite-site update, which needs a logged-in consumer; a null site clears the
        // stored site.
        navigator.updateFavoriteSite(site);
    }
}
