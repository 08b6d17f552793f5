/*
 * Sends analytics events to Firebase Analytics, to the Facebook app events logger and, when
 * listenerRef holds one, to an AnalyticsTracker, each with the same event name and Bundle. The
 * three Object fields hold different things depending on the constructor. The Context-only
 * constructor fills them with lazy loggers for the logging methods. The (Context, int) constructor
 * stores a main-thread scope and a FileProvider that HeroImageUriLoader reads. The view holder
 * constructor stores what adjustItemHeight needs. getAnalytics and the logging methods cast
 * firebaseLazy and eeLazy to Lazy, so they need an instance from the Context-only constructor.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.RegisterFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WalletRewardFragment;
import com.vallera.branovan.android.sdk.model.Site;

import com.facebook.appevents.AppEventsLogger;
import androidx.core.content.FileProvider;
import kotlin.Lazy;
import kotlin.LazyKt;
import logging.LogHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import tracking.AnalyticsTracker;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class AnalyticsLogger {
    /**
     * A Context for the first two constructors and an OfferViewHolder for the third; logScreen and
     * HeroImageUriLoader cast it to Context, adjustItemHeight to OfferViewHolder.
     */
    public final Object context;
    /**
     * By constructor: a lazy FirebaseAnalytics, a main-thread CoroutineScope, or the
     * WhiteLabelApplication.
     */
    public final Object firebaseLazy;
    /**
     * By constructor: a lazy AppEventsLogger, a FileProvider, or the container ViewGroup.
     */
    public final Object eeLazy;

    /**
     * Sets the offer image height from the screen width in pixels, minus dpToPx(48), divided by
     * the configured aspect ratio. For example, a 1080 px screen with dpToPx giving 144 and a
     * ratio of 1.5 gives (1080 - 144) / 1.5 = 624. Only the layout params object changes, and
     * nothing happens when the image has no layout params.
     */
    public final void adjustItemHeight() {
        WindowManager windowManager = (WindowManager) ((WhiteLabelApplication) this.firebaseLazy).getSystemService("window");
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        double width = size.x;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ((OfferViewHolder) this.context).image.getLayoutParams();
        if (layoutParams != null) {
            width = (width - (double) WhiteLabelViewUtils.dpToPx(48.0F, ((OfferViewHolder) this.context).itemView.getContext()))
                    / ((WhiteLabelApplication) this.firebaseLazy).dataStore.getConfigurationOrDefault().getAspectRatio();
            // The cast truncates toward zero, so 623.7 becomes 623.
            layoutParams.height = (int) width;
        }

    }

    /**
     * Optional AnalyticsTracker; when it is null the logging methods skip the tracker step. The
     * other constructors reuse the field for the IO dispatcher or a WeakReference to the fragment.
     */
    public Object listenerRef;

    /**
     * Static and stateless. A null item gives an empty Bundle; otherwise the item key, name and
     * getCode2 value go under Firebase's item id, item name and coupon params. eventType may be
     * null, as logScreen passes, which skips the phone step.
     */
    public static Bundle buildEventBundle(AnalyticsEvent eventType, Displayable item) {
        Bundle eventBundle = new Bundle();
        if (item != null) {
            eventBundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.getKey());
            eventBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getName());
            String couponVal = item.getCode2();
            eventBundle.putString(FirebaseAnalytics.Param.COUPON, couponVal);
        }

        // Only CALL events add the phone, and only when the item wraps a Site with a non-null
        // contact phone; it is stored as ee_contact_phone and comes from SiteBundle's s.tel key.
        if (eventType == AnalyticsEvent.CALL && item != null) {
            Site site;
            Object itemObj = item.item;
            if (itemObj instanceof Site) {
                site = (Site) itemObj;
            } else {
                site = null;
            }

            if (site != null) {
                String phone = site.getContactPhone();
                if (phone != null) {
                    eventBundle.putString("ee_contact_phone", phone);
                }
            }
        }

        return eventBundle;
    }

    /**
     * Builds the item bundle, then sends it under eventType.tag to Firebase, the app events logger
     * and the tracker, in that order.
     */
    public void logEvent(AnalyticsEvent eventType, Displayable displayableItem) {
        Bundle eventBundle = new Bundle();
        eventBundle.putAll(buildEventBundle(eventType, displayableItem));
        this.getAnalytics().logEvent(eventType.tag, eventBundle);

        // The first getValue creates the logger through AnalyticsProvider; later calls reuse that
        // same instance.
        Object getEvents = ((Lazy) this.eeLazy).getValue();
        ((AppEventsLogger) getEvents).logEvent(eventType.tag, eventBundle);
        AnalyticsTracker logListener = (AnalyticsTracker) this.listenerRef;
        if (logListener != null) {
            ((AnalyticsTracker) logListener).track(eventBundle, eventType.tag);
        }
    }

    /**
     * Names values by position: the first goes under value and the rest under ee_param_1,
     * ee_param_2 and so on. For example, ("a", "b", "c") gives value=a, ee_param_1=b,
     * ee_param_2=c. With no values an empty bundle is still logged.
     */
    public void logValues(AnalyticsEvent eventType, String... optValues) {
        Bundle logBundle = new Bundle();
        Bundle valueBundle = new Bundle();
        int count = optValues.length;

        for(int index = 0; index < count; ++index) {
            final String value = optValues[index];
            String paramName;
            if (index == 0) {
                paramName = "value";
            } else {
                paramName = "ee_param_" + index;
            }

            valueBundle.putString(paramName, value);
        }

        logBundle.putAll(valueBundle);
        getAnalytics().logEvent(eventType.tag, logBundle);

        Lazy eeWrapper = (Lazy) this.eeLazy;
        AppEventsLogger eeImpl = (AppEventsLogger) eeWrapper.getValue();
        eeImpl.logEvent(eventType.tag, logBundle);

        AnalyticsTracker listener = (AnalyticsTracker) this.listenerRef;
        if (listener != null) {
            ((AnalyticsTracker) listener).track(logBundle, eventType.tag);
        }
    }

    /**
     * Logs an ee_screen event whose value is the screen path, after remapping the screen from its
     * arguments and attaching item details for item screens. UNMAPPED screens are only written to
     * the local log.
     */
    public void logScreen(Screen screen, Bundle bundle) {
        if (screen == Screen.UNMAPPED) {
            LogHolder.logger.info("Not logging screen event as screen is unmapped");
        } else {
            Bundle analyticsBundle = new Bundle();

            // Without a bundle the screen is logged as given, with no remapping and no item
            // fields.
            if (bundle != null) {
                Screen mappedScreen;

                if (screen == Screen.WEB) {
                    String fragmentExtras = bundle.getString(StringHelpers.getExtraKey(1));

                    // A web screen whose title extra equals the localized privacy or terms title
                    // is reported as PRIVACY or TERMS; any other or missing title stays WEB.
                    if (fragmentExtras != null && Intrinsics.areEqual(fragmentExtras, CommonUtils.getLocalizedString((Context) context, R.string.EE_PRIVACY_TITLE))) {
                        mappedScreen = Screen.PRIVACY;
                    } else if (fragmentExtras != null && Intrinsics.areEqual(fragmentExtras, CommonUtils.getLocalizedString((Context) context, R.string.EE_TS_AND_CS_TITLE))) {
                        mappedScreen = Screen.TERMS;
                    } else {
                        mappedScreen = Screen.WEB;
                    }
                } else if (screen == Screen.REGISTER) {
                    // Register with the edit-mode flag set is reported as EDIT_PROFILE; a missing
                    // flag reads as false.
                    mappedScreen = bundle.getBoolean(RegisterFragment.EXTRA_EDIT_MODE) ? Screen.EDIT_PROFILE : Screen.REGISTER;
                } else {
                    mappedScreen = screen;
                }
                // Reassigned so that the path logged below is the mapped one.
                screen = mappedScreen;
                if (mappedScreen == Screen.OFFER || mappedScreen == Screen.SCHEME || mappedScreen == Screen.SITE) {
                    // Non-Bundle values are skipped, and only the first nested Bundle returned by
                    // the key iterator is used.
                    Iterator<String> fragmentArgs = bundle.keySet().iterator();
                    Displayable fragment = null;

                    // Use the first bundled item; prefer the matching wallet item when there is one
                    searchLoop:
                    while (fragmentArgs.hasNext()) {
                        Object savedValue = bundle.get(fragmentArgs.next());
                        if (savedValue == null || !Bundle.class.isAssignableFrom(savedValue.getClass())) {
                            continue;
                        }

                        Displayable bundler = CommonUtils.displayableFromBundle((Bundle) savedValue);
                        // Set before the wallet search so the bundled item is still reported when
                        // no wallet match exists or the search throws.
                        fragment = bundler;

                        try {
                            if (!bundler.isSaved() && (bundler.isOffer() || bundler.isLoyaltyScheme())) {
                                Iterator walletIter = AppVersionUtils.getWhiteLabelAppFromContext((Context) context).dataStore.getMyStuff().iterator();

                                Displayable walletItem;
                                do {
                                    if (!walletIter.hasNext()) {
                                        // No wallet match: the labeled break leaves both loops
                                        // with fragment still holding the bundled item.
                                        break searchLoop;
                                    }

                                    walletItem = (Displayable) walletIter.next();
                                } while (!walletItem.isSameItem(bundler));

                                // The matching wallet copy replaces the bundled item.
                                fragment = walletItem;
                            }
                        } catch (Exception ignored) {
                        }

                        // Stops after the first nested bundle, whether or not a wallet match was
                        // looked for.
                        break;
                    }

                    if (fragment != null) {
                        analyticsBundle.putAll(buildEventBundle((AnalyticsEvent) null, fragment));
                    }
                }
            }

            // The mapped path and any item fields travel together in one bundle to all three
            // destinations.
            analyticsBundle.putString("value", screen.path);
            getAnalytics().logEvent("ee_screen", analyticsBundle);

            AppEventsLogger eeImpl = (AppEventsLogger) ((Lazy) eeLazy).getValue();
            eeImpl.logEvent("ee_screen", analyticsBundle);

            AnalyticsTracker listener = (AnalyticsTracker) listenerRef;
            if (listener != null) {
                ((AnalyticsTracker) listener).track(analyticsBundle, "ee_screen");
            }
        }
    }


    /**
     * The lazy built with 1 is read as FirebaseAnalytics and the one built with 0 as
     * AppEventsLogger, so creating each logger waits until its first use.
     */
    public AnalyticsLogger(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        AnalyticsProvider initializer = new AnalyticsProvider(this, 1);
        this.firebaseLazy = LazyKt.lazy(initializer);
        initializer = new AnalyticsProvider(this, 0);
        this.eeLazy = LazyKt.lazy(initializer);
    }

    /**
     * Fills the shared fields with a main-thread scope, the IO dispatcher and a new FileProvider,
     * which is the layout HeroImageUriLoader reads. getAnalytics and the logging methods can't be
     * used on an instance built this way.
     */
    public AnalyticsLogger(Context context, int mode) {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        CoroutineScope coroutineScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
        FileProvider uriProvider = new FileProvider();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        this.context = context;
        this.firebaseLazy = coroutineScope;
        this.listenerRef = ioDispatcher;
        this.eeLazy = uriProvider;
    }

    /**
     * Setup for adjustItemHeight: the holder supplies the image and its context, and the
     * application supplies the window service and aspect ratio; the fragment is held only weakly.
     */
    public AnalyticsLogger(OfferViewHolder holder, WalletRewardFragment fragment, WhiteLabelApplication application, ViewGroup container) {
        this.context = holder;
        this.listenerRef = new WeakReference(fragment);
        this.firebaseLazy = application;
        this.eeLazy = container;
    }

    /**
     * Needs the lazy set by the Context-only constructor; the first call creates the
     * FirebaseAnalytics instance.
     */
    public final FirebaseAnalytics getAnalytics() {
        return (FirebaseAnalytics) ((Lazy) this.firebaseLazy).getValue();
    }

    /**
     * Sends Firebase's standard screen_view event. UNMAPPED screens are skipped without a log
     * line, unlike in logScreen.
     */
    public final void logScreenView(FragmentActivity activity, Screen screeName) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (screeName != Screen.UNMAPPED) {
            FirebaseAnalytics analytics = this.getAnalytics();

            Bundle analyticsBundle = new Bundle();
            // The screen name is the screen path and the screen class is the activity's simple
            // class name, e.g. "MainActivity". This goes to Firebase only, not to the event logger or tracker.
            analyticsBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screeName.path);
            analyticsBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.getClass().getSimpleName());
            analytics.logEvent("screen_view", analyticsBundle);
        }
    }
}
