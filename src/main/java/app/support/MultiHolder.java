/*
 * Holds three untyped slots, primary, secondary and extra, plus an int kind, and each constructor
 * fills them for one role, so every method works only on instances built for its role and casts
 * the slots to match. The roles include a settings HTTP GET with query and header maps, builders
 * that reject missing properties, a wrapper over a map delegate, push-notification building and
 * styling, a QR segment list with version fitting, and an LRU-backed store of displayable lists
 * that notifies weakly held observers. Other roles are card and image view populators, an API
 * client, and a key-value settings reader. Most methods never read kind; it picks behaviour only
 * where a method switches on it, and calling a method on an instance of another role fails on the
 * first cast or null slot.
 */
package app.support;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.fragment.app.Fragment;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.clearcut.p1_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.messaging.ImageDownload;
import com.google.firebase.messaging.NotificationParams;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.mbplc.sizzlingapp.R;
import com.rd.PageIndicatorView;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.model.ClientSettings;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ExpandHeightAnimation;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ImageViewHolder;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ResourceCardViewHolder;
import com.vallera.branovan.android.client.whitelabel.lib.utils.SiteViewHolder;
import com.vallera.branovan.android.client.whitelabel.lib.utils.TaskRunnable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.lib.resource.core.ConsumerResource;
import com.vallera.branovan.android.lib.resource.core.ConsumerResourceWrapper;
import com.vallera.branovan.android.lib.resource.core.SearchResource;
import com.vallera.branovan.android.lib.resource.core.SearchResultResource;
import com.vallera.branovan.android.lib.resource.fortifi.LoyaltyEventResource;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.model.Configuration;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.Site;
import com.vallera.branovan.android.sdk.model.Tag;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.push.PushMessage;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import branovan.BranovanResponse;
import branovan.BranovanResponseInfo;
import app.cache.DisplayableCache;
import app.callbacks.DispatchHandler;
import app.callbacks2.Observer;
import app.callbacks2.StringNotification;
import app.callbacks2.TypedNotification;
import app.flow.MainView;
import http.HttpService;
import request.RequestParams;
import app.sdk.LocationProvider;
import app.session.AppSession;
import api.PodifiStatus;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

import jb.t_2;
import jb.u;
import jb.v_2;

import app.buildinfo.m0_2;
import app.buildinfo.n0_2;
import app.buildinfo.t1_2;
import app.buildinfo.BuildIdMappingForArch;
import app.dispatch.PayloadDispatcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rg.h_2;

import u8.o_2;
import u8.q_2;
import u8.r_2;

import uf.n_2;

import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

// Shared holder: what the three slots hold depends on kind.
public final class MultiHolder implements SuccessContinuation, kb.g_2, bg.a_2 {
    /**
     * First slot. The constructor fixes its type: for example the LRU cache in the store role
     * (20), the map delegate in role 2, the edge list in role 17, the key list in role 28 or a
     * view holder in the populator roles.
     */
    public Object primary;
    /**
     * Second slot. In the store role it is the CopyOnWriteArrayList of weak observer references
     * shared by addListener, removeListener and every notification. In the API-client role it is
     * the HTTP service, and in role 28 it is the settings map.
     */
    public Object secondary;
    /**
     * Third slot. Populators keep a WeakReference to their fragment here and the store keeps the
     * application. The role-11 request keeps its header map here, which putHeaderIfPresent fills
     * and fetchSettings sends.
     */
    public Object extra;
    /**
     * Role tag set by every constructor. Only getScreenSize, clearDisplayableCache,
     * formatLocationText, toString, updateAspectHeight, clone and the int-only constructor branch
     * on it.
     */
    public int kind;

    /**
     * Role 24: the application goes in primary, the main view in secondary and a new AppSession
     * over the application in extra. The application is null-checked before it is stored, so a
     * null application throws before any slot is set.
     */
    public MultiHolder(WhiteLabelApplication app, MainView mainView) {
        this.kind = 24;
        Intrinsics.checkNotNullParameter(app, "app");
        this.primary = app;
        this.secondary = mainView;
        this.extra = new AppSession(app, 1);
    }

    /**
     * Turns an end date into a label relative to now. It returns null once the date has passed,
     * the 'today' text when less than a full day is left, 'N' plus the day or days text for up to
     * seven whole days, and otherwise the date as dd/MM/yyyy. Example: 3.5 days left gives 3 and
     * the plural text; 8 days gives the formatted date.
     */
    public static String formatValidity(WhiteLabelApplication application, Date date) {
        // Milliseconds from now until the date; a negative value means the date is already past.
        long remaining = date.getTime() - new Date().getTime();
        if (remaining >= 0L) {
            if (remaining >= 86400000L) {
                // Days are truncated, so 47 hours gives 1 and the singular text. Exactly seven
                // whole days still takes the countdown branch.
                int days = (int) (remaining / 86400000L);
                if (days <= 7) {
                    // Both labels come from the theme holder's overridden-text lookup rather than
                    // straight from resources, and both are read before the count decides which
                    // one is used.
                    String dayLeft = PayloadDispatcher.getThemeHolder(application).getOverriddenText(R.string.EE_VALIDITY_DAY_LEFT);
                    String daysLeft = PayloadDispatcher.getThemeHolder(application).getOverriddenText(R.string.EE_VALIDITY_DAYS_LEFT);
                    if (days == 1) {
                        return days + " " + dayLeft;
                    }
                    return days + " " + daysLeft;
                }
                // Locale.ENGLISH keeps the digits and pattern the same whatever the device locale
                // is.
                return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(date);
            }
            // Reached for 0 to 86,399,999 ms remaining, which includes a date equal to now.
            return PayloadDispatcher.getThemeHolder(application).getOverriddenText(R.string.EE_VALIDITY_TODAY);
        }
        // An expired date gives null. The card populator passes that on to setTextOrHide and then
        // also gives the validity title null text.
        return null;
    }

    /**
     * Creates a role-21 populator and starts loading the image into its holder. It logs a warning
     * and returns null when the fragment is not a BaseFragment or has no activity yet. A null or
     * empty URL skips the load, and any exception during loading is logged while the populator is
     * still returned.
     */
    public static MultiHolder createImagePopulator(ImageViewHolder holder, String imageUrl, BaseDetailFragment fragment, String userAgent) {
        // Checks the runtime class, so any subclass of BaseFragment passes.
        boolean assignableFrom = BaseFragment.class.isAssignableFrom(fragment.getClass());
        boolean activityNull = fragment.getActivity() == null;
        boolean canInit = assignableFrom && !activityNull;
        if (!canInit) {
            String message = "Cannot initialize imageviewpopulator, isBaseFragment: " + assignableFrom + " fragmentClass: "
                    + fragment.getClass().getName() + " isFragmentActivityNull:" + activityNull;
            Object[] objArr = new Object[0];
            Timber.w(message, objArr);
        }
        // canInit alone decides construction, so the null check right after is the only exit for a
        // rejected fragment.
        MultiHolder populator = canInit ? new MultiHolder(holder, fragment, userAgent) : null;
        if (populator == null) {
            return null;
        }
        // The fragment is held weakly. If it has already been collected, only GIF images are
        // loaded.
        Fragment fragmentRef = (Fragment) ((WeakReference) populator.extra).get();
        if (imageUrl != null) {
            try {
                if (!"".equals(imageUrl)) {
                    // GIF URLs load through the image view's application context and other images
                    // load through the fragment, so only non-GIF loads need the fragment to still
                    // exist.
                    if (CommonUtils.isGifUrl(imageUrl)) {
                        // The URL first goes through appendUnitWidth and then
                        // createUrlWithUserAgent with the user agent stored in secondary.
                        CommonUtils.loadImageWithDefaults(((ImageViewHolder) populator.primary).imageView.getContext().getApplicationContext(),
                                CommonUtils.createUrlWithUserAgent((String) populator.secondary, CommonUtils.appendUnitWidth(imageUrl)), ((ImageViewHolder) populator.primary).imageView);
                    } else if (fragmentRef != null) {
                        CommonUtils.loadImageIntoFragment(fragmentRef, CommonUtils.createUrlWithUserAgent((String) populator.secondary, CommonUtils.appendUnitWidth(imageUrl)), ((ImageViewHolder) populator.primary).imageView);
                    }
                }
            } catch (Exception e) {
                Object[] objArr = new Object[0];
                Timber.w(e, "Exception thrown while trying to load displayable image", objArr);
            }
        }
        return populator;
    }

    /**
     * Builds a role-22 populator for a resource card and fills it from a displayable that is an
     * offer, a loyalty scheme, a site or something else. Every field is reset to hidden first,
     * then the name, description, image and either the expiry or the distance are set. Like
     * createImagePopulator, it logs a warning and returns null when the fragment check fails.
     */
    public static MultiHolder createRewardCardPopulator(ResourceCardViewHolder holder, Displayable displayable, BaseDetailFragment fragment) {
        boolean assignableFrom = BaseFragment.class.isAssignableFrom(fragment.getClass());
        boolean activityNull = fragment.getActivity() == null;
        boolean canInit = assignableFrom && !activityNull;
        if (!canInit) {
            String message = "Cannot initialize reward card view populator, isBaseFragment: " + assignableFrom + " fragmentClass: " + fragment.getClass().getName() + " isFragmentActivityNull:" + activityNull;
            Object[] objArr = new Object[0];
            Timber.w(message, objArr);
        }
        MultiHolder populator = canInit ? new MultiHolder(holder, fragment) : null;
        if (populator == null) {
            return null;
        }
        // Reset block: each text view is cleared and hidden and the extra sections are hidden, so
        // values from an earlier bind of the same holder do not remain.
        ResourceCardViewHolder cardHolder = (ResourceCardViewHolder) populator.primary;
        TextView titleView = cardHolder.title;
        titleView.setText(null);
        titleView.setVisibility(View.GONE);
        TextView descriptionView = cardHolder.contentText;
        descriptionView.setText(null);
        descriptionView.setVisibility(View.GONE);
        cardHolder.contentView.setVisibility(View.GONE);
        TextView subtitleView = cardHolder.subtitle;
        subtitleView.setText(null);
        subtitleView.setVisibility(View.GONE);
        TextView detailsView = cardHolder.supportText;
        detailsView.setText(null);
        detailsView.setVisibility(View.GONE);
        titleView.setText(null);
        titleView.setVisibility(View.GONE);
        TextView expiryView = cardHolder.validityText;
        expiryView.setText(null);
        expiryView.setVisibility(View.GONE);
        cardHolder.validityTitle.setVisibility(View.GONE);
        cardHolder.extraContent.setVisibility(View.GONE);
        ((ResourceCardViewHolder) populator.primary).iconView.setVisibility(View.VISIBLE);
        ((ResourceCardViewHolder) populator.primary).contentView.setVisibility(View.VISIBLE);
        // The weak fragment is read once here and used only for a non-GIF image load.
        Fragment fragmentRef = (Fragment) ((WeakReference) populator.extra).get();
        // Sizes the icon before any image loads. For kind 22 its height is the screen width
        // divided by the configured aspect ratio.
        populator.updateAspectHeight();
        String name = displayable.getName();
        // Exactly one branch sets imageUri, description and expiry. The checks run in this order:
        // offer, then loyalty scheme, then site. The last case has no image, no expiry and an
        // empty description.
        boolean isOffer = displayable.isOffer();
        Object item = displayable.item;
        String imageUri;
        String description;
        String expiry;
        if (isOffer) {
            Offer offer = (Offer) item;
            imageUri = offer.getImageUri();
            description = offer.getDescription();
            Date end = offer.getEnd();
            // An offer without an end date gets no expiry, which later hides both validity views.
            if (end != null) {
                expiry = formatValidity((WhiteLabelApplication) populator.secondary, end);
            } else {
                expiry = null;
            }
        } else if (!displayable.isLoyaltyScheme()) {
            if (displayable.isSite()) {
                Site site = (Site) item;
                imageUri = site.getImageUrl();
                String address;
                // The address joins its non-blank parts with ', '. Example: line one 'High St', a
                // blank line two, city 'Leeds' and postcode 'LS1' give 'High St, Leeds, LS1'.
                if (!CommonUtils.isBlankString(site.getAddress().getAddressLineOne())) {
                    address = "" + site.getAddress().getAddressLineOne();
                } else {
                    address = "";
                }
                if (!CommonUtils.isBlankString(site.getAddress().getAddressLineTwo())) {
                    address = address + ", " + site.getAddress().getAddressLineTwo();
                }
                if (!CommonUtils.isBlankString(site.getAddress().getCity())) {
                    address = address + ", " + site.getAddress().getCity();
                }
                description = !CommonUtils.isBlankString(site.getAddress().getPostCode())
                        ? address + ", " + site.getAddress().getPostCode() : address;
                // For a site, the expiry variable carries the distance text instead; it is shown
                // later in the validity title view.
                expiry = populator.formatLocationText((WhiteLabelApplication) populator.secondary, site.getLocation());
                ((ResourceCardViewHolder) populator.primary).supportTitle.setVisibility(View.GONE);
            } else {
                imageUri = null;
                expiry = null;
                description = "";
            }
        } else {
            LoyaltyScheme loyaltyScheme = (LoyaltyScheme) item;
            imageUri = loyaltyScheme.getCardImageUrl();
            description = loyaltyScheme.getDescription();
            Date end = loyaltyScheme.getEnd();
            Date expiryDate = loyaltyScheme.getExpiryDate();
            // The end date takes priority over the expiry date. Only when both are null is a
            // layout rule relative to the title view added to the content text.
            if (end != null) {
                expiry = formatValidity((WhiteLabelApplication) populator.secondary, end);
            } else if (expiryDate != null) {
                expiry = formatValidity((WhiteLabelApplication) populator.secondary, expiryDate);
            } else {
                ((RelativeLayout.LayoutParams) ((ResourceCardViewHolder) populator.primary).contentText.getLayoutParams())
                        .addRule(3, R.id.card_resource_tv_title);
                expiry = null;
            }
        }
        try {
            // A null or empty URL skips the load. A failure inside the load is only logged, so the
            // texts below are still set.
            if (imageUri != null && !"".equals(imageUri)) {
                if (CommonUtils.isGifUrl(imageUri)) {
                    CommonUtils.loadImageWithDefaults(((ResourceCardViewHolder) populator.primary).iconView.getContext().getApplicationContext(),
                            CommonUtils.createUrlWithUserAgent(((WhiteLabelApplication) populator.secondary).getUserAgent(), CommonUtils.appendUnitWidth(imageUri)), ((ResourceCardViewHolder) populator.primary).iconView);
                } else if (fragmentRef != null) {
                    CommonUtils.loadImageIntoFragment(fragmentRef, CommonUtils.createUrlWithUserAgent(((WhiteLabelApplication) populator.secondary).getUserAgent(), CommonUtils.appendUnitWidth(imageUri)), ((ResourceCardViewHolder) populator.primary).iconView);
                }
            }
        } catch (Exception e) {
            Object[] objArr2 = new Object[0];
            Timber.w(e, "Exception thrown while trying to load displayable image", objArr2);
        }
        // Texts are set after the image request has started. The name and description go through
        // setTextOrHide even when they are empty or null.
        WhiteLabelViewUtils.setTextOrHide(((ResourceCardViewHolder) populator.primary).title, name, true);
        WhiteLabelViewUtils.setTextOrHide(((ResourceCardViewHolder) populator.primary).contentText, description, true);
        // Non-site cards show the expiry in the validity text under a localized title. The title
        // gets null text when there is no expiry.
        if (!displayable.isSite()) {
            WhiteLabelViewUtils.setTextOrHide(((ResourceCardViewHolder) populator.primary).validityText, expiry, true);
            TextView expiryTitleView = ((ResourceCardViewHolder) populator.primary).validityTitle;
            WhiteLabelViewUtils.setTextOrHide(expiryTitleView, expiry != null ? CommonUtils.getLocalizedString(expiryTitleView.getContext(), R.string.EE_EXPIRY_TITLE) : null, false);
        } else {
            // Site cards put the distance into the validity title view instead, after adding a
            // layout rule relative to the title view and setting the params back on the view.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((ResourceCardViewHolder) populator.primary).validityTitle
                    .getLayoutParams();
            layoutParams.addRule(18, R.id.card_resource_tv_title);
            ((ResourceCardViewHolder) populator.primary).validityTitle.setLayoutParams(layoutParams);
            WhiteLabelViewUtils.setTextOrHide(((ResourceCardViewHolder) populator.primary).validityTitle, expiry, true);
        }
        return populator;
    }

    /**
     * Builds a role-23 populator for a site card. Besides the fragment check, it also returns null
     * for a null displayable, without logging that case. It fills the title, address and distance,
     * then loads the image the same way the other populators do.
     */
    public static MultiHolder createResourcePopulator(SiteViewHolder siteViewHolder, Displayable displayable, BaseDetailFragment fragment) {
        boolean assignableFrom = BaseFragment.class.isAssignableFrom(fragment.getClass());
        boolean activityNull = fragment.getActivity() == null;
        MultiHolder populator = null;
        if (!(assignableFrom && !activityNull)) {
            String message = "Cannot initialize acme resource displayable view populator, isBaseFragment: " + assignableFrom + " fragmentClass: " + fragment.getClass().getName() + " isFragmentActivityNull:" + activityNull;
            Object[] objArr = new Object[0];
            Timber.w(message, objArr);
        }
        if (assignableFrom && !activityNull && displayable != null) {
            populator = new MultiHolder(siteViewHolder, fragment);
        }
        if (populator == null) {
            return null;
        }
        ((SiteViewHolder) populator.primary).cardImage.setVisibility(View.VISIBLE);
        Fragment fragmentRef = (Fragment) ((WeakReference) populator.extra).get();
        // For kind 23, the card image is sized to one third of the screen width, with its height
        // taken from the configured aspect ratio.
        populator.updateAspectHeight();
        // The displayable's own site field is used first and getSite2() is the fallback. One of
        // them must be non-null, because the lines below read the site directly.
        Site site2 = displayable.getSite2();
        Site site = displayable.site;
        if (site == null) {
            site = site2;
        }
        String imageUrl = site.getImageUrl();
        String name = site.getName();
        // The distance text can be null when no distance is available. setText then shows an empty
        // view.
        String locationText = populator.formatLocationText((WhiteLabelApplication) populator.secondary, site.getLocation());
        String address;
        // Unlike the reward card, this address leaves out line two: it joins line one, city and
        // postcode with ', '.
        if (!CommonUtils.isBlankString(site.getAddress().getAddressLineOne())) {
            address = "" + site.getAddress().getAddressLineOne();
        } else {
            address = "";
        }
        if (!CommonUtils.isBlankString(site.getAddress().getCity())) {
            address = address + ", " + site.getAddress().getCity();
        }
        String fullAddress = !CommonUtils.isBlankString(site.getAddress().getPostCode())
                ? address + ", " + site.getAddress().getPostCode() : address;
        ((SiteViewHolder) populator.primary).titleText.setText(name);
        ((SiteViewHolder) populator.primary).addressText.setText(fullAddress);
        ((SiteViewHolder) populator.primary).distanceText.setText(locationText);
        if (imageUrl != null) {
            try {
                if (!"".equals(imageUrl)) {
                    if (CommonUtils.isGifUrl(imageUrl)) {
                        CommonUtils.loadImageWithDefaults(((SiteViewHolder) populator.primary).cardImage.getContext().getApplicationContext(),
                                CommonUtils.createUrlWithUserAgent(((WhiteLabelApplication) populator.secondary).getUserAgent(), CommonUtils.appendUnitWidth(imageUrl)), ((SiteViewHolder) populator.primary).cardImage);
                    } else if (fragmentRef != null) {
                        CommonUtils.loadImageIntoFragment(fragmentRef, CommonUtils.createUrlWithUserAgent(((WhiteLabelApplication) populator.secondary).getUserAgent(), CommonUtils.appendUnitWidth(imageUrl)),
                                ((SiteViewHolder) populator.primary).cardImage);
                    }
                }
            } catch (Exception e) {
                Object[] objArr2 = new Object[0];
                Timber.w(e, "Exception thrown while trying to load displayable image", objArr2);
            }
        }
        return populator;
    }

    /**
     * Builds the query parameters for the settings request. 'instance' is left out when it is null
     * or empty. The build and display versions are always put, even as null values, which
     * buildUrlWithParams then writes as empty values.
     */
    public static HashMap buildAppInfoParams(pb.e_2 appData) {
        HashMap map = new HashMap<>();
        map.put("build_version", (String) appData.i);
        map.put("display_version", (String) appData.h);
        // The source is an int, so it is converted to text; the other fields are cast to String.
        map.put("source", Integer.toString(appData.c));
        String instance = (String) appData.g;
        if (!TextUtils.isEmpty(instance)) {
            map.put("instance", instance);
        }
        return map;
    }

    /**
     * Adds the request headers to the extra map of a role-11 request. Any header whose value is
     * null is skipped by putHeaderIfPresent, so the device model or OS fields can be absent.
     */
    public static void addCrashlyticsHeaders(MultiHolder request, pb.e_2 appData) {
        putHeaderIfPresent(request, "X-CRASHLYTICS-GOOGLE-APP-ID", appData.b);
        putHeaderIfPresent(request, "X-CRASHLYTICS-API-CLIENT-TYPE", "android");
        putHeaderIfPresent(request, "X-CRASHLYTICS-API-CLIENT-VERSION", "18.3.5");
        putHeaderIfPresent(request, "Accept", "application/json");
        putHeaderIfPresent(request, "X-CRASHLYTICS-DEVICE-MODEL", appData.d);
        putHeaderIfPresent(request, "X-CRASHLYTICS-OS-BUILD-VERSION", (String) appData.e);
        putHeaderIfPresent(request, "X-CRASHLYTICS-OS-DISPLAY-VERSION", (String) appData.f);
        // The value is whatever c() returns on appData.j; a null result leaves this header out.
        putHeaderIfPresent(request, "X-CRASHLYTICS-INSTALLATION-ID", ((t_2) (u) appData.j).c());
    }

    /**
     * Adds latitude and longitude as decimal strings. A null location adds nothing, so callers do
     * not need to check it first.
     */
    public static void addLocationParams(HashMap map, Location location) {
        if (location != null) {
            map.put("latitude", String.valueOf(location.getLatitude()));
            map.put("longitude", String.valueOf(location.getLongitude()));
        }
    }

    /**
     * Appends the map to the URL as a query string. Values are URL-encoded as UTF-8, keys are used
     * as given, and a null value becomes an empty value such as 'a='. The separator is '&' when
     * the URL already has a '?', nothing when it also ends with '&', and '?' otherwise. Example:
     * 'base?x=1' with {a: 'b c'} gives 'base?x=1&a=b+c'.
     */
    public static String buildUrlWithParams(String url, Map params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = params.entrySet().iterator();
        // The map must hold at least one entry, because the first entry is read without a hasNext
        // check.
        Map.Entry first = (Map.Entry) iterator.next();
        builder.append((String) first.getKey());
        builder.append("=");
        builder.append(first.getValue() != null ? URLEncoder.encode((String) first.getValue(), "UTF-8") : "");
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            builder.append("&");
            builder.append((String) entry.getKey());
            builder.append("=");
            builder.append(entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");
        }
        String query = builder.toString();
        if (query.isEmpty()) {
            return url;
        }
        if (url.contains("?")) {
            // A URL that already ends in '&' gets the query appended directly, which avoids a
            // doubled '&'.
            return url + (!url.endsWith("&") ? "&".concat(query) : query);
        }
        return StringHelpers.concatThree(url, "?", query);
    }

    /**
     * Throws any Throwable, checked or not, without a throws clause. The cast to the type variable
     * is erased, so the compiler accepts it and the original exception propagates unchanged. The
     * RuntimeException return type lets callers write 'throw rethrow$(e)'.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Writes into the request's extra map, which fetchSettings later sends as request properties.
     * Null values are skipped; empty strings are kept.
     */
    public static void putHeaderIfPresent(MultiHolder request, String name, String value) {
        if (value != null) {
            ((Map) request.extra).put(name, value);
        }
    }

    /**
     * Observers are stored as weak references in the secondary list, so registering one does not
     * keep it alive. Adding the same observer twice creates two entries.
     */
    public final void addListener(Observer observer) {
        WeakReference reference = new WeakReference<>(observer);
        ((List) this.secondary).add(reference);
    }

    /**
     * Compares by identity and removes only the first matching reference, so a second registration
     * of the same observer stays in the list.
     */
    public final void removeListener(Observer observer) {
        Iterator iterator = ((List) this.secondary).iterator();
        Reference found = null;
        while (iterator.hasNext()) {
            Reference reference = (WeakReference) iterator.next();
            if (reference.get() == observer) {
                found = reference;
                break;
            }
        }
        if (found != null) {
            ((List) this.secondary).remove(found);
        }
    }

    /**
     * Builder-style check. It collects the names of missing fields in order and throws
     * IllegalStateException listing them; for example, only name set gives 'Missing required
     * properties: code address'. The m0_2 value is built only when all three slots are non-null.
     */
    public final m0_2 buildSymbolInfo() {
        String str = (String) this.primary == null ? " name" : "";
        if (((String) this.secondary) == null) {
            str = str.concat(" code");
        }
        if (((Long) this.extra) == null) {
            str = str + " address";
        }
        if (str.isEmpty()) {
            return new m0_2((String) this.primary, (String) this.secondary, (Long) this.extra);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Same check for arch, libraryName and buildId. Only null counts as missing; an empty string
     * is accepted.
     */
    public final BuildIdMappingForArch buildBuildIdMapping() {
        String str = (String) this.primary == null ? " arch" : "";
        if (((String) this.secondary) == null) {
            str = str.concat(" libraryName");
        }
        if (((String) this.extra) == null) {
            str = str + " buildId";
        }
        if (str.isEmpty()) {
            return new BuildIdMappingForArch((String) this.primary, (String) this.secondary, (String) this.extra);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Only the expiration timestamp in secondary is required. The token in primary and the
     * response code in extra can be null and are passed to the token builder as they are.
     */
    public final com.google.firebase.installations.remote.TokenResult buildAuthToken() {
        String str = (Long) this.secondary == null ? " tokenExpirationTimestamp" : "";
        if (str.isEmpty()) {
            return com.google.firebase.installations.remote.TokenResult.builder().setToken((String) this.primary).setTokenExpirationTimestamp((Long) this.secondary).setResponseCode((com.google.firebase.installations.remote.TokenResult.ResponseCode) this.extra).build();
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Continuation run with the fetched settings, cast to pb.b_2. Null settings log a warning and
     * give a task already completed with null. Otherwise it returns a task that completes once
     * both the task from jb.k_2.b and the uploader's task have finished.
     */
    @Override
    public final Task then(Object obj) {
        pb.b_2 settings = (pb.b_2) obj;
        String crashlyticsId = null;
        Task task;
        if (settings == null) {
            // No reports are sent in this case, but a completed task is still returned so the
            // continuation chain does not fail.
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            task = Tasks.forResult(null);
        } else {
            Task[] tasks = new Task[2];
            // Both tasks are created before whenAll, so both start regardless of each other; the
            // combined task fails if either one fails.
            tasks[0] = jb.k_2.b(((jb.g_2) this.extra).f);
            jb.g_2 controller = (jb.g_2) this.extra;
            v_2 reportUploader = controller.f.k;
            Executor executor = (Executor) this.primary;
            // The string in secondary is handed to the uploader only when controller.e is true;
            // otherwise crashlyticsId, which stays null, is passed.
            tasks[1] = reportUploader.e(controller.e ? (String) this.secondary : crashlyticsId, executor);
            task = Tasks.whenAll((List) Arrays.asList(tasks));
        }
        return task;
    }

    /**
     * Returns the cached or saved configuration. Only when neither exists does it build a default
     * ClientSettings from an empty configuration map, and that default is not stored.
     */
    public final ClientSettings getConfigurationOrDefault() {
        ClientSettings storedConfiguration = getStoredConfiguration();
        if (storedConfiguration != null) {
            return storedConfiguration;
        }
        WhiteLabelApplication whiteLabelApplication = (WhiteLabelApplication) this.extra;
        Map<String, Object> map = Collections.emptyMap();
        return new ClientSettings(whiteLabelApplication, Configuration.get(map));
    }

    /**
     * Sends a TypedNotification with code 1 to the observer list. It is synchronized like the
     * setters, so it cannot run in the middle of a save's notification.
     */
    public final synchronized void notifyDataChanged() {
        new TypedNotification((List) this.secondary, 1).notifyObservers();
    }

    // Total encoded size in bits of all edges for the given version.
    public final int getSizeInBits(Version version) {
        int total = 0;
        for (td.d_2 edge : (List<td.d_2>) this.primary) {
            Mode mode = edge.a;
            // Every edge pays 4 bits plus mode.getCharacterCountBits(version) before its data, so
            // the total depends on the version as well as the counts. Modes not listed in the
            // switch cost only this.
            int size = mode.getCharacterCountBits(version) + 4;
            int count = edge.d;
            switch (mode.ordinal()) {
                case 1:
                    // Every three characters cost 10 bits, plus 4 bits for one leftover character
                    // or 7 for two. Example: 8 characters give 2*10+7 = 27 bits on top of the
                    // header.
                    size += (count / 3) * 10;
                    int remainder = count % 3;
                    if (remainder == 1) {
                        size += 4;
                    } else if (remainder == 2) {
                        size += 7;
                    }
                    break;
                case 2:
                    // Pairs cost 11 bits and a final odd character costs 6. Example: 5 characters
                    // give 2*11+6 = 28 bits.
                    size = size + ((count / 2) * 11) + (count % 2 == 1 ? 6 : 0);
                    break;
                case 4:
                    // Costs 8 bits per unit returned by edge.a(), rather than per count d.
                    size += edge.a() * 8;
                    break;
                case 5:
                    // A fixed 8 bits, whatever the count.
                    size += 8;
                    break;
                case 6:
                    // 13 bits per character of count d.
                    size += count * 13;
                    break;
            }
            total += size;
        }
        return total;
    }

    /**
     * Searches a copy of the visible sites returned by getSites and returns the first whose key
     * equals str, or null.
     */
    public final Site findSiteByKey(String str) {
        Iterator it = new ArrayList<>(getSites()).iterator();
        while (it.hasNext()) {
            Site site = (Site) it.next();
            if (site.getSiteKey().equals(str)) {
                return site;
            }
        }
        return null;
    }

    /**
     * Reads a raw string from the settings map in secondary; in role 28 that map holds the trimmed
     * property values. An absent key gives null.
     */
    public final String getSetting(String str) {
        return (String) ((Map) this.secondary).get(str);
    }

    /**
     * Searches my-stuff first, then the search results of every tag in tag order, and returns the
     * first offer whose key equals str, or null.
     */
    public final Offer findOfferByKey(String str) {
        Iterator it = new ArrayList<>(getMyStuff()).iterator();
        Offer offer = null;
        while (it.hasNext()) {
            Displayable displayable = (Displayable) it.next();
            offer = displayable.isOffer() ? (Offer) displayable.item : null;
            if (offer != null && offer.getOfferKey().equals(str)) {
                break;
            }
            // Reset on every non-matching item, so after the loop offer is non-null only if the
            // break was reached on a match.
            offer = null;
        }
        if (offer != null) {
            return offer;
        }
        // The second pass reads each tag's search list from the cache, so tags with no stored
        // results add nothing.
        Iterator it2 = new ArrayList<>(getTags()).iterator();
        while (it2.hasNext()) {
            Iterator it3 = new ArrayList<>(getSearchDisplayables(((Tag) it2.next()).getName())).iterator();
            while (it3.hasNext()) {
                Displayable displayable2 = (Displayable) it3.next();
                Offer offer2 = displayable2.isOffer() ? (Offer) displayable2.item : null;
                if (offer2 != null && offer2.getOfferKey().equals(str)) {
                    return offer2;
                }
            }
        }
        return offer;
    }

    /**
     * Sends the search to the server's 'search' path with method code 2, passing the consumer,
     * channel key, search, version and current location. Returns the decoded result resource, or
     * null when the service returns no response.
     */
    public final SearchResultResource executeSearch(ConsumerResource consumerResource, SearchResource searchResource) {
        StringBuilder builder = new StringBuilder();
        BranovanResponse response = executeRequest(StringHelpers.appendServerUrl((BranovanSdkConfiguration) this.primary, builder, "search"), 2,
                new RequestParams(consumerResource, ((BranovanSdkConfiguration) this.primary).getChannelKey(), searchResource,
                ((BranovanSdkConfiguration) this.primary).getWhitelabelVersion(), ((LocationProvider) this.extra).getLocation()),
                new DispatchHandler(SearchResultResource.class, 16));
        return response != null ? (SearchResultResource) response.resource : null;
    }

    /**
     * Passes everything straight to the HTTP service in secondary; extra args are forwarded
     * unchanged.
     */
    public final BranovanResponse executeRequest(String url, int method, RequestParams params, DispatchHandler handler, Object... args) {
        return ((HttpService) this.secondary).request(url, method, params, handler, args);
    }

    /**
     * Stores the list under 'list.sites', which notifies observers with code 5.
     */
    public final synchronized void setSites(List list) {
        saveList(list, "list.sites");
    }

    /**
     * Logs every tag key it checks at debug level. Tags with a null key never match, and the first
     * equal key wins.
     */
    public final Tag findTagByKey(String str) {
        Iterator it = new ArrayList<>(getTags()).iterator();
        while (it.hasNext()) {
            Tag tag = (Tag) it.next();
            String message = "disp tag key:" + tag.getTagKey();
            Object[] objArr = new Object[0];
            Timber.d(message, objArr);
            if (tag.getTagKey() != null && tag.getTagKey().equals(str)) {
                return tag;
            }
        }
        return null;
    }

    /**
     * Stores the list under 'list.mystuff', which notifies observers with code 0.
     */
    public final synchronized void setMyStuff(ArrayList arrayList) {
        saveList(arrayList, "list.mystuff");
    }

    /**
     * Builds and posts a notification from the message parameters held in a role-16 instance. It
     * returns true without posting when 'gcm.n.noui' is set, and false when this process is found
     * at foreground importance while input is not restricted by the keyguard. Otherwise it returns
     * true after posting.
     */
    public final boolean showNotification() {
        if (((NotificationParams) this.extra).getBoolean("gcm.n.noui")) {
            return true;
        }
        boolean inForeground = false;
        // The foreground check is skipped while the keyguard restricts input, so a locked device
        // always goes on to build the notification.
        if (!((KeyguardManager) ((Context) this.secondary).getSystemService("keyguard")).inKeyguardRestrictedInputMode()) {
            int myPid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) ((Context) this.secondary)
                    .getSystemService("activity")).getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                    if (info.pid == myPid) {
                        // The loop stops at this process's own entry; if no entry matches,
                        // inForeground stays false.
                        inForeground = info.importance == 100;
                        break;
                    }
                }
            }
        }
        if (inForeground) {
            return false;
        }
        String imageUrl = ((NotificationParams) this.extra).getString("gcm.n.image");
        ImageDownload imageDownload;
        // The image download starts on the executor before the notification is built, so it
        // overlaps the work below. The wait for it happens only at the end, capped at 5 seconds. A
        // malformed URL just drops the image (ImageDownload.create logs it and returns null).
        if (!TextUtils.isEmpty(imageUrl)) {
            imageDownload = ImageDownload.create(imageUrl);
        } else {
            imageDownload = null;
        }
        if (imageDownload != null) {
            ExecutorService executor = (ExecutorService) this.primary;
            imageDownload.start(executor);
        }
        Context context = (Context) this.secondary;
        NotificationParams params = (NotificationParams) this.extra;
        AtomicInteger requestCodes = gc.e_2.a;
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        BaseBundle metaData;
        // metaData ends up as the app's manifest meta-data bundle, or Bundle.EMPTY when the info,
        // its meta-data or the package lookup is missing. Later lookups on Bundle.EMPTY return
        // their defaults.
        metadata: {
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 128);
                if (applicationInfo != null) {
                    metaData = applicationInfo.metaData;
                    if (metaData != null) {
                        break metadata;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("FirebaseMessaging", "Couldn't get own application info: " + e);
            }
            metaData = Bundle.EMPTY;
        }
        String channelId = params.getString("gcm.n.android_channel_id");
        // channelId ends up as an existing or newly created channel on API 26 and above for apps
        // targeting 26 and above, and null otherwise. 'break channel' keeps the current value,
        // while 'break noChannel' falls through to the null assignment.
        channel: {
            noChannel: {
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        // A target SDK below 26 also leaves channelId null, and so does a failed
                        // lookup of the app's own info.
                        if (context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).targetSdkVersion < 26) {
                            break noChannel;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        break noChannel;
                    }
                    NotificationManager manager = context.getSystemService(NotificationManager.class);
                    // Channel order: the message's own channel if it exists, then the manifest
                    // default if it exists, then "fcm_fallback_notification_channel". The fallback
                    // is created here when the manager has no such channel, labelled from the
                    // string resource or "Misc".
                    if (!TextUtils.isEmpty(channelId)) {
                        if (manager.getNotificationChannel(channelId) != null) {
                            break channel;
                        }
                        Log.w("FirebaseMessaging",
                                "Notification Channel requested (" + channelId
                                + ") has not been created by the app. Manifest configuration, or default, value will be used.");
                    }
                    // The message's channel id is replaced here whether it was empty or names a
                    // channel that does not exist.
                    channelId = metaData.getString("com.google.firebase.messaging.default_notification_channel_id");
                    if (!TextUtils.isEmpty(channelId)) {
                        if (manager.getNotificationChannel(channelId) != null) {
                            break channel;
                        }
                        Log.w("FirebaseMessaging",
                                "Notification Channel set in AndroidManifest.xml has not been created by the app. Default value will be used.");
                    } else {
                        Log.w("FirebaseMessaging",
                                "Missing Default Notification Channel metadata in AndroidManifest. Default value will be used.");
                    }
                    if (manager.getNotificationChannel("fcm_fallback_notification_channel") == null) {
                        int labelId = context.getResources()
                                .getIdentifier("fcm_fallback_notification_channel_label", "string", context.getPackageName());
                        String channelName;
                        if (labelId == 0) {
                            Log.e("FirebaseMessaging",
                                    "String resource \"fcm_fallback_notification_channel_label\" is not found. Using default string channel name.");
                            channelName = "Misc";
                        } else {
                            channelName = context.getString(labelId);
                        }
                        t7.e_2.j();
                        manager.createNotificationChannel(new NotificationChannel("fcm_fallback_notification_channel", channelName, 3));
                    }
                    channelId = "fcm_fallback_notification_channel";
                    break channel;
                }
            }
            channelId = null;
        }
        String appPackage = context.getPackageName();
        Resources resources = context.getResources();
        PackageManager appPackageManager = context.getPackageManager();
        // The builder is created with the chosen channel id, which is null on the paths described
        // above.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        // An empty title or body leaves that part unset. A body also sets the big-text style,
        // which a downloaded image later replaces with the big-picture style.
        String title = params.getPossiblyLocalizedString(resources, appPackage, "gcm.n.title");
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }
        String body = params.getPossiblyLocalizedString(resources, appPackage, "gcm.n.body");
        if (!TextUtils.isEmpty(body)) {
            builder.setContentText(body);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(body);
            builder.setStyle(bigTextStyle);
        }
        String iconName = params.getString("gcm.n.icon");
        int iconId;
        // Icon search order: the named drawable, then the named mipmap, each kept only when
        // gc.e_2.a(resources, id) is true. After that come the manifest default icon, then the
        // app's own icon, then the platform's default app icon.
        icon: {
            if (!TextUtils.isEmpty(iconName)) {
                iconId = resources.getIdentifier(iconName, "drawable", appPackage);
                if (iconId != 0 && gc.e_2.a(resources, iconId)) {
                    break icon;
                }
                iconId = resources.getIdentifier(iconName, "mipmap", appPackage);
                if (iconId != 0 && gc.e_2.a(resources, iconId)) {
                    break icon;
                }
                Log.w("FirebaseMessaging", "Icon resource " + iconName + " not found. Notification will use default icon.");
            }
            iconId = metaData.getInt("com.google.firebase.messaging.default_notification_icon", 0);
            if (iconId == 0 || !gc.e_2.a(resources, iconId)) {
                try {
                    iconId = appPackageManager.getApplicationInfo(appPackage, 0).icon;
                } catch (PackageManager.NameNotFoundException e) {
                    Log.w("FirebaseMessaging", "Couldn't get own application info: " + e);
                }
            }
            if (iconId == 0 || !gc.e_2.a(resources, iconId)) {
                iconId = android.R.drawable.sym_def_app_icon;
            }
        }
        builder.setSmallIcon(iconId);
        // 'gcm.n.sound2' takes priority over 'gcm.n.sound'. A name that matches a raw resource
        // becomes an android.resource URI built from the package and name. 'default', or a name
        // with no matching raw resource, uses RingtoneManager.getDefaultUri(2).
        String sound = params.getString("gcm.n.sound2");
        if (TextUtils.isEmpty(sound)) {
            sound = params.getString("gcm.n.sound");
        }
        Uri soundUri;
        if (TextUtils.isEmpty(sound)) {
            soundUri = null;
        } else if (!"default".equals(sound) && resources.getIdentifier(sound, "raw", appPackage) != 0) {
            soundUri = Uri.parse("android.resource://" + appPackage + "/raw/" + sound);
        } else {
            soundUri = RingtoneManager.getDefaultUri(2);
        }
        if (soundUri != null) {
            builder.setSound(soundUri);
        }
        // Tap target order: first an explicit click action as an intent limited to this package,
        // then 'gcm.n.link_android' or 'gcm.n.link' as a VIEW intent on that link, then the app's
        // launch intent. If none is available, the notification has no content intent.
        String clickAction = params.getString("gcm.n.click_action");
        Intent intent;
        if (!TextUtils.isEmpty(clickAction)) {
            intent = new Intent(clickAction);
            intent.setPackage(appPackage);
            intent.setFlags(268435456);
        } else {
            String link = params.getString("gcm.n.link_android");
            if (TextUtils.isEmpty(link)) {
                link = params.getString("gcm.n.link");
            }
            Uri linkUri;
            if (!TextUtils.isEmpty(link)) {
                linkUri = Uri.parse(link);
            } else {
                linkUri = null;
            }
            if (linkUri != null) {
                intent = new Intent("android.intent.action.VIEW");
                intent.setPackage(appPackage);
                intent.setData(linkUri);
            } else {
                intent = appPackageManager.getLaunchIntentForPackage(appPackage);
                if (intent == null) {
                    Log.w("FirebaseMessaging", "No activity found to launch app");
                }
            }
        }
        PendingIntent contentIntent;
        if (intent == null) {
            contentIntent = null;
        } else {
            // Every content intent gets the extra flag added and carries the message parameters
            // minus the reserved keys. Analytics data is attached only when 'google.c.a.e' is set.
            intent.addFlags(67108864);
            intent.putExtras(params.paramsWithReservedKeysRemoved());
            if (params.getBoolean("google.c.a.e")) {
                intent.putExtra("gcm.n.analytics_data", params.paramsForAnalyticsIntent());
            }
            // Request codes come from a shared incrementing counter, so each pending intent gets a
            // distinct request code. The flag value depends on whether the device runs API 23 or
            // above.
            contentIntent = PendingIntent.getActivity(context, gc.e_2.a.incrementAndGet(), intent,
                    Build.VERSION.SDK_INT >= 23 ? 1140850688 : 1073741824);
        }
        builder.setContentIntent(contentIntent);
        PendingIntent deleteIntent;
        // A delete intent exists only when analytics is enabled. The dismiss intent is wrapped as
        // 'wrapped_intent' inside a MESSAGING_EVENT broadcast aimed at the named receiver
        // component.
        if (!params.getBoolean("google.c.a.e")) {
            deleteIntent = null;
        } else {
            Intent dismissIntent = new Intent("com.google.firebase.messaging.NOTIFICATION_DISMISS").putExtras(params.paramsForAnalyticsIntent());
            deleteIntent = PendingIntent.getBroadcast(context, gc.e_2.a.incrementAndGet(),
                    new Intent("com.google.firebase.MESSAGING_EVENT")
                    .setComponent(new ComponentName(context, "com.google.firebase.iid.FirebaseInstanceIdReceiver"))
                    .putExtra("wrapped_intent", dismissIntent), Build.VERSION.SDK_INT >= 23 ? 1140850688 : 1073741824);
        }
        if (deleteIntent != null) {
            builder.setDeleteIntent(deleteIntent);
        }
        // The message color is used when it parses. An invalid one logs a warning and falls back
        // to the manifest color resource; a missing resource leaves no color.
        String colorValue = params.getString("gcm.n.color");
        Integer color;
        colorBlock: {
            if (!TextUtils.isEmpty(colorValue)) {
                try {
                    color = Color.parseColor(colorValue);
                    break colorBlock;
                } catch (IllegalArgumentException e) {
                    Log.w("FirebaseMessaging", "Color is invalid: " + colorValue + ". Notification will use default color.");
                }
            }
            int colorRes = metaData.getInt("com.google.firebase.messaging.default_notification_color", 0);
            if (colorRes != 0) {
                try {
                    color = ContextCompat.getColor(context, colorRes);
                } catch (Resources.NotFoundException e) {
                    Log.w("FirebaseMessaging", "Cannot find the color resource referenced in AndroidManifest.");
                    color = null;
                }
            } else {
                color = null;
            }
        }
        if (color != null) {
            builder.setColor(color);
        }
        // A sticky message is not auto-cancelled when tapped; every other message is.
        builder.setAutoCancel(!params.getBoolean("gcm.n.sticky"));
        builder.setLocalOnly(params.getBoolean("gcm.n.local_only"));
        String ticker = params.getString("gcm.n.ticker");
        if (ticker != null) {
            builder.setTicker(ticker);
        }
        // A priority outside -2 to 2 is dropped with a warning rather than clamped, so a value of
        // 3 leaves the builder's default priority.
        Integer priority = params.getInteger("gcm.n.notification_priority");
        if (priority != null) {
            if (priority.intValue() < -2 || priority.intValue() > 2) {
                Log.w("FirebaseMessaging",
                        "notificationPriority is invalid " + priority + ". Skipping setting notificationPriority.");
                priority = null;
            }
        } else {
            priority = null;
        }
        if (priority != null) {
            builder.setPriority(priority);
        }
        // A visibility outside -1 to 1 is dropped the same way, leaving the builder's default.
        Integer visibility = params.getInteger("gcm.n.visibility");
        if (visibility != null) {
            if (visibility.intValue() < -1 || visibility.intValue() > 1) {
                Log.w("NotificationParams", "visibility is invalid: " + visibility + ". Skipping setting visibility.");
                visibility = null;
            }
        } else {
            visibility = null;
        }
        if (visibility != null) {
            builder.setVisibility(visibility);
        }
        // Negative counts are dropped; 0 is kept and set.
        Integer count = params.getInteger("gcm.n.notification_count");
        if (count != null) {
            if (count.intValue() < 0) {
                Log.w("FirebaseMessaging",
                        "notificationCount is invalid: " + count + ". Skipping setting notificationCount.");
                count = null;
            }
        } else {
            count = null;
        }
        if (count != null) {
            builder.setNumber(count);
        }
        // An event time that is not a valid long is logged and ignored. A valid one turns on the
        // timestamp display with that value.
        String eventTimeValue = params.getString("gcm.n.event_time");
        Long eventTime;
        if (!TextUtils.isEmpty(eventTimeValue)) {
            try {
                eventTime = Long.parseLong(eventTimeValue);
            } catch (NumberFormatException e) {
                Log.w("NotificationParams",
                        "Couldn't parse value of " + gc.o_2.h("gcm.n.event_time") + "(" + eventTimeValue + ") into a long");
                eventTime = null;
            }
        } else {
            eventTime = null;
        }
        if (eventTime != null) {
            builder.setShowWhen(true);
            builder.setWhen(eventTime);
        }
        // At least two entries are needed, so [0, 200] is kept and [200] is rejected. optLong
        // turns a non-numeric entry into 0 instead of failing.
        JSONArray vibrateArray = params.getJSONArray("gcm.n.vibrate_timings");
        long[] vibrateTimings;
        if (vibrateArray != null) {
            try {
                if (vibrateArray.length() <= 1) {
                    throw new JSONException("vibrateTimings have invalid length");
                }
                int length = vibrateArray.length();
                vibrateTimings = new long[length];
                for (int index = 0; index < length; index++) {
                    vibrateTimings[index] = vibrateArray.optLong(index);
                }
            } catch (JSONException | NumberFormatException e) {
                Log.w("NotificationParams",
                        "User defined vibrateTimings is invalid: " + vibrateArray + ". Skipping setting vibrateTimings.");
                vibrateTimings = null;
            }
        } else {
            vibrateTimings = null;
        }
        if (vibrateTimings != null) {
            builder.setVibrate(vibrateTimings);
        }
        // Exactly three entries are needed: a color string, then the on and off durations. A color
        // that parses to -16777216 is rejected with its own message, just like an unparseable
        // color.
        JSONArray lightArray = params.getJSONArray("gcm.n.light_settings");
        int[] lightSettings;
        if (lightArray != null) {
            lightSettings = new int[3];
            try {
                if (lightArray.length() != 3) {
                    throw new JSONException("lightSettings don't have all three fields");
                }
                int parsedColor = Color.parseColor(lightArray.optString(0));
                if (parsedColor == -16777216) {
                    throw new IllegalArgumentException("Transparent color is invalid");
                }
                lightSettings[0] = parsedColor;
                lightSettings[1] = lightArray.optInt(1);
                lightSettings[2] = lightArray.optInt(2);
            } catch (JSONException e) {
                Log.w("NotificationParams", "LightSettings is invalid: " + lightArray + ". Skipping setting LightSettings");
                lightSettings = null;
            } catch (IllegalArgumentException e) {
                Log.w("NotificationParams",
                        "LightSettings is invalid: " + lightArray + ". " + e.getMessage()
                        + ". Skipping setting LightSettings");
                lightSettings = null;
            }
        } else {
            lightSettings = null;
        }
        if (lightSettings != null) {
            int argb = lightSettings[0];
            int onMs = lightSettings[1];
            int offMs = lightSettings[2];
            // setLights also sets bit 1, FLAG_SHOW_LIGHTS, only when both durations are non-zero,
            // and keeps all other flag bits. Example: on 500, off 0 clears it.
            builder.setLights(argb, onMs, offMs);
        }
        // The defaults are OR-ed from three flags: sound 1, vibration 2, lights 4. Example: sound
        // and lights set give 5.
        int defaults = params.getBoolean("gcm.n.default_sound") ? 1 : 0;
        if (params.getBoolean("gcm.n.default_vibrate_timings")) {
            defaults |= 2;
        }
        builder.setDefaults(params.getBoolean("gcm.n.default_light_settings") ? defaults | 4 : defaults);
        String tagValue = params.getString("gcm.n.tag");
        // Without a tag, a tag based on uptime is generated so the notification does not replace
        // an earlier one. With a tag and the fixed id 0, a later message with the same tag
        // replaces it.
        String notificationTag = TextUtils.isEmpty(tagValue) ? "FCM-Notification:" + SystemClock.uptimeMillis() : tagValue;
        // Waits at most 5 seconds for the image that started downloading earlier. On success the
        // bitmap becomes both the large icon and the big picture, with the large icon cleared in
        // the expanded view. Any failure posts the notification without an image.
        if (imageDownload != null) {
            try {
                Task imageTask = imageDownload.getTask();
                Preconditions.checkNotNull(imageTask);
                Bitmap bitmap = (Bitmap) Tasks.await(imageTask, 5L, TimeUnit.SECONDS);
                builder.setLargeIcon(bitmap);
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(bitmap);
                bigPictureStyle.bigLargeIcon((Bitmap) null);
                builder.setStyle(bigPictureStyle);
            } catch (ExecutionException e) {
                Log.w("FirebaseMessaging", "Failed to download image: " + e.getCause());
            } catch (InterruptedException e) {
                Log.w("FirebaseMessaging", "Interrupted while downloading image, showing notification without it");
                imageDownload.close();
                // Restores the interrupt flag after closing the download, so callers higher up can
                // still see the interruption.
                Thread.currentThread().interrupt();
            } catch (TimeoutException e) {
                Log.w("FirebaseMessaging", "Failed to download image in time, showing notification without it");
                imageDownload.close();
            }
        }
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Showing notification");
        }
        ((NotificationManager) ((Context) this.secondary).getSystemService("notification")).notify(notificationTag, 0, builder.build());
        return true;
    }

    /**
     * Returns a copy of the cached tag list, or an empty list when nothing is cached.
     */
    public final synchronized List getTags() {
        return getListForKey("list.tags");
    }

    /**
     * Treats the setting's value as a drawable name in the context's package and returns its
     * resource id; getIdentifier gives 0 when no such drawable exists.
     */
    public final int getDrawableId(String str) {
        return ((Context) this.extra).getResources().getIdentifier(getSetting(str), "drawable", ((Context) this.extra).getPackageName());
    }

    /**
     * Splits on runs of commas and spaces; a missing key gives an empty array. Example: 'a, b  c'
     * gives [a, b, c], while a leading separator gives an empty first element.
     */
    public final String[] getSplitListSetting(String s) {
        String str = (String) ((Map) this.secondary).get(s);
        return str == null ? new String[0] : str.split("[, ]+");
    }

    /**
     * Every kind takes the same path: the default display's size in pixels, from the window
     * manager of the application in secondary.
     */
    public final Point getScreenSize() {
        switch (this.kind) {
            case 22:
                WindowManager windowManager = (WindowManager) ((WhiteLabelApplication) this.secondary).getSystemService("window");
                Point point = new Point();
                windowManager.getDefaultDisplay().getSize(point);
                return point;
            default:
                WindowManager windowManager2 = (WindowManager) ((WhiteLabelApplication) this.secondary).getSystemService("window");
                Point point2 = new Point();
                windowManager2.getDefaultDisplay().getSize(point2);
                return point2;
        }
    }

    /**
     * Reads the list cached under 'list.searchdisp.' plus the tag name, which is the same key
     * setSearchDisplayables writes, and logs the site state of each entry. A blank tag returns an
     * empty list without looking anything up.
     */
    public final List getSearchDisplayables(String str) {
        if (CommonUtils.isBlankString(str)) {
            return Collections.emptyList();
        }
        List listForKey = getListForKey("list.searchdisp." + str);
        Object[] objArr = new Object[0];
        Timber.d("Search displayables START for tag:".concat(str), objArr);
        for (Displayable displayable : (List<Displayable>) listForKey) {
            String str2 = displayable.getName() + " site is null:" + (displayable.getSite2() == null) + " display site is null:" + (displayable.site == null);
            Object[] objArr2 = new Object[0];
            Timber.d(str2, objArr2);
        }
        Object[] objArr3 = new Object[0];
        Timber.d("Search displayables END for tag:".concat(str), objArr3);
        return listForKey;
    }

    /**
     * Sends the loyalty event with method code 2 and a handler that has no result class. Returns
     * TRUE only when the response info status is OK; any other status, including null, gives
     * FALSE.
     */
    public final Boolean submitLoyaltyEvent(ConsumerResource consumerResource, LoyaltyEventResource loyaltyEventResource) {
        StringBuilder builder = new StringBuilder();
        String url = StringHelpers.appendServerUrl((BranovanSdkConfiguration) this.primary, builder, "fortifi/loyaltyevent");
        BranovanResponse response = ((HttpService) this.secondary).request(url, 2,
                new RequestParams(consumerResource, ((BranovanSdkConfiguration) this.primary).getChannelKey(), loyaltyEventResource,
                ((BranovanSdkConfiguration) this.primary).getWhitelabelVersion(), ((LocationProvider) this.extra).getLocation()),
                new DispatchHandler(null, 16));
        Boolean result = Boolean.FALSE;
        PodifiStatus status = ((BranovanResponseInfo) response.responseInfo).status;
        return status != null && status == PodifiStatus.OK ? Boolean.TRUE : result;
    }

    /**
     * Looks up a public method on the given class, named by secondary and taking the parameter
     * types in extra. Returns null when no name is set, the method is missing or fails the
     * modifier check, or its return type cannot be assigned to the type in primary. A null primary
     * accepts any return type.
     */
    public final Method resolveMethod(Class cls) {
        String str = (String) this.secondary;
        Method method = null;
        if (str == null) {
            return null;
        }
        Class[] clsArr = (Class[]) this.extra;
        try {
            Method method2 = cls.getMethod(str, clsArr);
            if ((method2.getModifiers() & 1) == 0) {
                method2 = null;
            }
            if (method2 != null) {
                Class cls2 = (Class) this.primary;
                if (cls2 != null && !cls2.isAssignableFrom(method2.getReturnType())) {
                    return null;
                }
            }
            return method2;
        } catch (NoSuchMethodException unused) {
            return method;
        }
    }

    @Override
    public final void b(int i, kb.f_2 source) throws IOException {
        // Reads i bytes into the byte array in primary at the offset held in the one-element int
        // array in secondary, then advances that offset by i, so consecutive calls fill the array
        // in order. The source is closed after every call, even when the read throws.
        try {
            source.read((byte[]) this.primary, ((int[]) this.secondary)[0], i);
            ((int[]) this.secondary)[0] += i;
        } finally {
            source.close();
        }
    }

    /**
     * RemoteException is rethrown wrapped in RuntimeRemoteException. Since no throws clause is declared, callers see
     * an unchecked exception. The same holds for every remote call below.
     */
    public final void sendEventCallback(GoogleMap.OnMapLoadedCallback callback) {
        try {
            IGoogleMapDelegate delegate = (IGoogleMapDelegate) this.primary;
            // The callback is wrapped in r_2 before the delegate receives it.
            r_2 wrapper = new r_2(callback);
            delegate.setOnMapLoadedCallback(wrapper);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * A null adapter is passed to the delegate as null; any other adapter is wrapped in q_2 first.
     */
    public final void setAdCallback(GoogleMap.InfoWindowAdapter callback) {
        try {
            if (callback == null) {
                IGoogleMapDelegate delegate = (IGoogleMapDelegate) this.primary;
                delegate.setInfoWindowAdapter(null);
                return;
            }
            IGoogleMapDelegate delegate2 = (IGoogleMapDelegate) this.primary;
            q_2 wrapper = new q_2(callback);
            delegate2.setInfoWindowAdapter(wrapper);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * A null listener is passed to the delegate as null; any other listener is wrapped in o_2
     * first.
     */
    public final void sendRemoteCallback(GoogleMap.OnInfoWindowClickListener callback) {
        try {
            if (callback == null) {
                IGoogleMapDelegate delegate = (IGoogleMapDelegate) this.primary;
                delegate.setOnInfoWindowClickListener(null);
            } else {
                IGoogleMapDelegate delegate2 = (IGoogleMapDelegate) this.primary;
                o_2 wrapper = new o_2(callback);
                delegate2.setOnInfoWindowClickListener(wrapper);
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Kind 2 clears the map through the delegate. Every other kind treats primary as the LRU
     * cache, and trimToSize(-1) evicts every entry.
     */
    public final void clearDisplayableCache() {
        switch (this.kind) {
            case 2:
                try {
                    IGoogleMapDelegate delegate = (IGoogleMapDelegate) this.primary;
                    delegate.clear();
                    return;
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            default:
                Object[] objArr = new Object[0];
                Timber.d("Clearing displayable cache now", objArr);
                ((LruCache) this.primary).trimToSize(-1);
                return;
        }
    }

    /**
     * Calls the resolved method when one exists and silently does nothing when it is missing or
     * throws IllegalAccessException. A RuntimeException thrown by the target is rethrown as is;
     * any other exception is wrapped in an AssertionError with the original as its cause.
     */
    public final void invokeMethodQuietly(Object obj, Object... objArr) {
        try {
            try {
                Method method = resolveMethod(obj.getClass());
                if (method != null) {
                    try {
                        method.invoke(obj, objArr);
                    } catch (IllegalAccessException unused) {
                    }
                }
                return;
            } catch (InvocationTargetException e) {
                Throwable targetException = e.getTargetException();
                if (targetException instanceof RuntimeException) {
                    throw ((RuntimeException) targetException);
                }
                Throwable error = new AssertionError("Unexpected exception");
                error.initCause(targetException);
                throw error;
            }
        } catch (Throwable undeclared) {
            // Re-raises whatever the block above threw, unchanged, without declaring it.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Both kinds return the distance followed by a space and the unit text, or null when no
     * distance is available for the location.
     */
    public final String formatLocationText(WhiteLabelApplication application, Location location) {
        switch (this.kind) {
            case 22:
                String distance = CommonUtils.formatDistanceFromApp(application, location);
                return distance != null ? distance + " " + CommonUtils.formatDistanceUnits(application) : null;
            default:
                String distance2 = CommonUtils.formatDistanceFromApp(application, location);
                return distance2 != null ? distance2 + " " + CommonUtils.formatDistanceUnits(application) : null;
        }
    }

    /**
     * Logs the server URL, sends the consumer to 'core/consumer' with method code 2 and unwraps
     * the consumer from the reply. A reply without a user name gets the one that was sent, and the
     * password is always set from the input.
     */
    public final ConsumerResource submitConsumerResource(ConsumerResource consumerResource) {
        Object[] objArr = {((BranovanSdkConfiguration) this.primary).getServerUrl()};
        Timber.d("Server url:%s", objArr);
        StringBuilder builder = new StringBuilder();
        String url = StringHelpers.appendServerUrl((BranovanSdkConfiguration) this.primary, builder, "core/consumer");
        ConsumerResource consumer = ((ConsumerResourceWrapper) ((HttpService) this.secondary).request(url, 2,
                new RequestParams(consumerResource, ((BranovanSdkConfiguration) this.primary).getChannelKey(), consumerResource,
                ((BranovanSdkConfiguration) this.primary).getWhitelabelVersion(), ((LocationProvider) this.extra).getLocation()),
                new DispatchHandler(ConsumerResourceWrapper.class, 16)).resource).getConsumer();
        if (consumer.getUserName() == null) {
            consumer.setUserName(consumerResource.getUserName());
        }
        consumer.setPassword(consumerResource.getPassword());
        return consumer;
    }

    /**
     * Returns i2 when h_2.k is true for the setting and otherwise parses it; non-numeric text
     * throws NumberFormatException.
     */
    public final int getIntSetting(String str, int i2) {
        String setting = getSetting(str);
        return h_2.k(setting) ? i2 : Integer.parseInt(setting);
    }

    /**
     * Returns defaultColor when h_2.k is true for the setting; otherwise Color.parseColor throws
     * IllegalArgumentException for text it does not recognise.
     */
    public final int getColorSetting(int defaultColor, String str) {
        String setting = getSetting(str);
        return h_2.k(setting) ? defaultColor : Color.parseColor(setting);
    }

    /**
     * Writes the configuration to the cache and to preferences, then notifies observers with code
     * 6. It is synchronized with the other setters.
     */
    public final synchronized void storeConfiguration(ClientSettings configuration) {
        String message = "Setting value for configuration:" + configuration;
        Object[] objArr = new Object[0];
        Timber.d(message, objArr);
        ((LruCache) this.primary).put("list.configuration", configuration);
        ((WhiteLabelApplication) this.extra).prefs.saveAppConfiguration(configuration);
        new TypedNotification((List) this.secondary, 6).notifyObservers();
    }

    /**
     * Stores the style in field d of the draw manager's e object, then invalidates the indicator
     * view when one was given to the constructor.
     */
    public final void applyIndicatorStyle(fe.a_2 style) {
        ((m2.i_2) ((uf.u) this.primary).e).d = style;
        ee.a_2 indicator = (ee.a_2) this.extra;
        if (indicator != null) {
            ((PageIndicatorView) indicator).invalidate();
        }
    }

    public final je.a_2 getIndicator() {
        return ((uf.u) this.primary).e();
    }

    public final List getMyStuff() {
        return getListForKey("list.mystuff");
    }

    /**
     * Hides the support title and text, the more button and the separator of the card.
     */
    public final void hideUnusedViews() {
        ((ResourceCardViewHolder) this.primary).supportTitle.setVisibility(View.GONE);
        ((ResourceCardViewHolder) this.primary).supportText.setVisibility(View.GONE);
        ((ResourceCardViewHolder) this.primary).moreButton.setVisibility(View.GONE);
        ((ResourceCardViewHolder) this.primary).separator.setVisibility(View.GONE);
    }

    /**
     * With non-null details, it shows the details view and animates it from 1 px up to its
     * measured height, taking 1 ms per density-independent pixel. Example: 300 px at density 2
     * takes 150 ms. A TaskRunnable is always posted to the details view afterwards, even for null
     * details.
     */
    public final void expandDetails(String details) {
        if (details != null) {
            ((ResourceCardViewHolder) this.primary).contentView.setVisibility(View.VISIBLE);
            ((ResourceCardViewHolder) this.primary).supportText.setText(details);
            TextView toggleView = ((ResourceCardViewHolder) this.primary).moreButton;
            toggleView.setTextColor(PayloadDispatcher.getThemeHolder(toggleView.getContext()).getColor(ThemeColor.primaryDark));
            TextView detailsView = ((ResourceCardViewHolder) this.primary).supportText;
            // Measures before the height is forced to 1, so measuredHeight is the full height the
            // animation grows to.
            detailsView.measure(-1, -2);
            int measuredHeight = detailsView.getMeasuredHeight();
            detailsView.getLayoutParams().height = 1;
            detailsView.setVisibility(View.VISIBLE);
            Animation animation = new ExpandHeightAnimation(detailsView, measuredHeight);
            animation.setDuration((int) (measuredHeight / detailsView.getContext().getResources().getDisplayMetrics().density));
            detailsView.startAnimation(animation);
        }
        ((ResourceCardViewHolder) this.primary).supportText.post(new TaskRunnable(0, this, details));
    }

    public final synchronized void setTags(List list) {
        saveList(list, "list.tags");
    }

    /**
     * Kind 17 joins the edges' own strings with commas and no spaces; other kinds fall back to
     * Object.toString.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 17:
                StringBuilder sb = new StringBuilder();
                td.d_2 previous = null;
                for (td.d_2 edge : (List<td.d_2>) this.primary) {
                    if (previous != null) {
                        sb.append(",");
                    }
                    sb.append(edge.toString());
                    previous = edge;
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Saves without a key suffix, so the notification matches the key itself.
     */
    public final synchronized void saveList(List list, String str) {
        saveListWithSuffix(str, null, list);
    }

    /**
     * Kind 22 sets the icon height to the screen width divided by the aspect ratio, for example
     * 1080 / 1.5 = 720 px. The other branch sets the card image to one third of the width, 360 px
     * for 1080, with height 360 / 1.5 = 240. A view with no layout params is left unchanged.
     */
    public final void updateAspectHeight() {
        switch (this.kind) {
            case 22: {
                double height = getScreenSize().x / ((WhiteLabelApplication) this.secondary).dataStore.getConfigurationOrDefault().getAspectRatio();
                String message = "AspectPixelsHeight: " + height;
                Object[] objArr = new Object[0];
                Timber.d(message, objArr);
                ViewGroup.LayoutParams layoutParams = ((ResourceCardViewHolder) this.primary).iconView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = (int) height;
                }
                return;
            }
            default: {
                double width = getScreenSize().x / 3.0;
                double height = width / ((WhiteLabelApplication) this.secondary).dataStore.getConfigurationOrDefault().getAspectRatio();
                String message = "AspectPixelsHeight: " + height;
                Object[] objArr2 = new Object[0];
                Timber.d(message, objArr2);
                ViewGroup.LayoutParams layoutParams2 = ((SiteViewHolder) this.primary).cardImage.getLayoutParams();
                if (layoutParams2 != null) {
                    layoutParams2.height = (int) height;
                    layoutParams2.width = (int) width;
                }
                return;
            }
        }
    }

    /**
     * The cache key is str plus suffix, but the notification is chosen from str alone, so every
     * search list uses code 4 and carries its suffix in a StringNotification. Keys not listed
     * below are stored without notifying anyone.
     */
    public final synchronized void saveListWithSuffix(String str, String str2, List list) {
        String str3 = str2 != null ? str.concat(str2) : str;
        // Logs the base key, not the suffixed one, together with the list size, which is 0 for
        // null.
        String message = "Adding value for key:" + str + " size:" + (list != null ? list.size() : 0);
        Object[] objArr = new Object[0];
        Timber.Tree log = Timber.asTree();
        log.d(message, objArr);
        // A null or empty list removes the key instead of storing it, so readers get an empty list
        // either way.
        if (list != null && !list.isEmpty()) {
            ((LruCache) this.primary).put(str3, list);
        } else {
            ((LruCache) this.primary).remove(str3);
        }
        int type;
        switch (str) {
            case "list.heroimages":
                type = 1;
                break;
            case "list.searchdisp.":
                type = 4;
                break;
            case "list.sites":
                type = 2;
                break;
            case "list.welcomeimages":
                type = 3;
                break;
            case "list.menuimages":
                type = 5;
                break;
            case "list.mystuff":
                type = 0;
                break;
            default:
                type = -1;
                break;
        }
        switch (type) {
            case 0:
                log.d("Notifying onmystuff updated");
                new TypedNotification((List) this.secondary, 0).notifyObservers();
                break;
            case 1:
                log.d("Notifying hero images updated");
                new TypedNotification((List) this.secondary, 2).notifyObservers();
                break;
            case 2:
                log.d("Notifying sites updated");
                new TypedNotification((List) this.secondary, 5).notifyObservers();
                break;
            case 3:
                log.d("Notifying hero images updated");
                new TypedNotification((List) this.secondary, 3).notifyObservers();
                break;
            case 4:
                log.d("Notifying search displayables updated");
                new StringNotification((List) this.secondary, str2).notifyObservers();
                break;
            case 5:
                log.d("Notifying menu images updated");
                new TypedNotification((List) this.secondary, 4).notifyObservers();
                break;
        }
    }

    /**
     * A null tag gives the bare key 'list.searchdisp.', and observers receive the notification
     * with a null string.
     */
    public final synchronized void setSearchDisplayables(List list, String str) {
        saveListWithSuffix("list.searchdisp.", str, list);
    }

    public final List getMenuImages() {
        return getListForKey("list.menuimages");
    }

    /**
     * Kind 1 makes a deep copy: the primary event is cloned through the single-event constructor,
     * whose secondary is another clone of it, and each event in extra is cloned into the copy's
     * list. Other kinds defer to Object.clone.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        switch (this.kind) {
            case 1:
                MultiHolder copy = new MultiHolder(((com.google.android.gms.internal.measurement.b_2) this.primary).clone());
                for (com.google.android.gms.internal.measurement.b_2 event : (List<com.google.android.gms.internal.measurement.b_2>) this.extra) {
                    ((List) copy.extra).add(event.clone());
                }
                return copy;
            default:
                return super.clone();
        }
    }

    /**
     * Size of the list in primary; in role 28 that is the number of non-blank property keys.
     */
    public final int getListSize() {
        return ((List) this.primary).size();
    }

    /**
     * A hit returns a new ArrayList copy, so callers can change it without touching the cache. A
     * miss returns Collections.emptyList(), which throws on any change.
     */
    public final List getListForKey(String str) {
        Object cached = ((LruCache) this.primary).get(str);
        if (cached != null) {
            ArrayList arrayList = new ArrayList<>();
            arrayList.addAll((List) cached);
            Object[] objArr = new Object[0];
            Timber.d("Got " + arrayList.size() + " for key:" + str, objArr);
            return arrayList;
        }
        Object[] objArr2 = new Object[0];
        Timber.d("Got 0 for key:".concat(str), objArr2);
        return Collections.emptyList();
    }

    public final synchronized void setHeroImages(List list) {
        saveList(list, "list.heroimages");
    }

    /**
     * Creates the uf.z_2 instance from the application and config options on the first call and
     * returns the same one afterwards. The synchronized block ensures concurrent first calls
     * create it only once.
     */
    @Override
    public final Object c() {
        uf.z_2 instance;
        synchronized (this) {
            if (this.extra == null) {
                this.extra = uf.z_2.a((Context) this.primary, (AirshipConfigOptions) this.secondary);
            }
            instance = (uf.z_2) this.extra;
        }
        return instance;
    }

    /**
     * Checks the cache first. On a miss it falls back to preferences, and when a configuration is
     * found there it stores it through storeConfiguration, which writes preferences again and
     * notifies observers with code 6.
     */
    public final ClientSettings getStoredConfiguration() {
        Object cached = ((LruCache) this.primary).get("list.configuration");
        ClientSettings store;
        if (cached == null) {
            Object[] objArr = new Object[0];
            Timber.Tree log = Timber.asTree();
            log.d("Configuration is NULL! looking into preferences!", objArr);
            store = ((WhiteLabelApplication) this.extra).prefs.getAppConfiguration();
            if (store == null) {
                return null;
            }
            log.d("Got configuration from preferences!");
            storeConfiguration(store);
        } else {
            store = (ClientSettings) cached;
        }
        return store;
    }

    /**
     * A null configuration stores a default built from Configuration.get(null); either way
     * observers are notified with code 6.
     */
    public final synchronized void setConfiguration(Configuration configuration) {
        WhiteLabelApplication whiteLabelApplication = (WhiteLabelApplication) this.extra;
        storeConfiguration(configuration != null ? new ClientSettings(whiteLabelApplication, configuration) : new ClientSettings(whiteLabelApplication, Configuration.get(null)));
    }

    /**
     * Unlike invokeMethodQuietly, a missing method raises an AssertionError naming the method and
     * the object, and IllegalAccessException becomes an AssertionError with that cause. Exceptions
     * thrown by the target reach the outer catch as InvocationTargetException and are rethrown
     * unchanged.
     */
    public final Object invokeMethod(Object obj, Object... objArr) {
        try {
            Method method = resolveMethod(obj.getClass());
            if (method == null) {
                throw new AssertionError("Method " + (String) this.secondary + " not supported for object " + obj);
            }
            try {
                return method.invoke(obj, objArr);
            } catch (IllegalAccessException e) {
                Throwable error = new AssertionError("Unexpectedly could not call: " + method);
                error.initCause(e);
                throw error;
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Returns the cached sites after CommonUtils.filterVisibleSites.
     */
    public final ArrayList getSites() {
        return CommonUtils.filterVisibleSites(getListForKey("list.sites"));
    }

    /**
     * Moves an item to the front: the first entry that isSame as it is removed, the new one is
     * inserted at index 0, and saving notifies with code 0. Example: [A, B, C] plus B2, which
     * isSame as B, gives [B2, A, C].
     */
    public final synchronized void addToMyStuff(Displayable displayable) {
        ArrayList arrayList = new ArrayList<>(getMyStuff());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            if (((Displayable) it.next()).isSame(displayable)) {
                it.remove();
                break;
            }
        }
        arrayList.add(0, displayable);
        saveList(arrayList, "list.mystuff");
    }

    /**
     * Returns j when h_2.k is true for the setting; otherwise Long.parseLong throws on non-numeric
     * text.
     */
    public final long getLongSetting(String str, long j) {
        String setting = getSetting(str);
        return h_2.k(setting) ? j : Long.parseLong(setting);
    }

    /**
     * Index into the role-28 key list; an out-of-range index throws.
     */
    public final String getListItem(int i) {
        return (String) ((List) this.primary).get(i);
    }

    /**
     * Unlike the typed getters, only null falls back to str2; any other value is returned as it
     * is.
     */
    public final String getSettingOrDefault(String str, String str2) {
        String setting = getSetting(str);
        return setting != null ? setting : str2;
    }

    /**
     * Returns z when h_2.k is true for the setting. Otherwise Boolean.parseBoolean ignores case
     * and gives false for any text other than 'true'.
     */
    public final boolean getBooleanSetting(String str, boolean z) {
        String setting = getSetting(str);
        return h_2.k(setting) ? z : Boolean.parseBoolean(setting);
    }

    /**
     * Can load the configuration from preferences and notify observers as a side effect of
     * getStoredConfiguration.
     */
    public final boolean hasConfiguration() {
        return getStoredConfiguration() != null;
    }

    /**
     * Searches my-stuff for a loyalty scheme whose non-blank key equals str. Only when none is
     * found and z is true does it go on to search every tag's search results; otherwise it returns
     * null.
     */
    public final LoyaltyScheme findLoyaltySchemeByKey(String str, boolean z) {
        Iterator it = new ArrayList<>(getMyStuff()).iterator();
        LoyaltyScheme loyaltyScheme = null;
        while (true) {
            if (!it.hasNext()) {
                // Reset here so that running off the end of the list leaves null.
                loyaltyScheme = null;
                break;
            }
            Displayable displayable = (Displayable) it.next();
            loyaltyScheme = displayable.isLoyaltyScheme() ? (LoyaltyScheme) displayable.item : null;
            if (loyaltyScheme != null && !CommonUtils.isBlankString(loyaltyScheme.getLoyaltySchemeKey()) && str.equals(loyaltyScheme.getLoyaltySchemeKey())) {
                break;
            }
        }
        if (loyaltyScheme != null || !z) {
            return loyaltyScheme;
        }
        Iterator it2 = new ArrayList<>(getTags()).iterator();
        while (it2.hasNext()) {
            Iterator it3 = new ArrayList<>(getSearchDisplayables(((Tag) it2.next()).getName())).iterator();
            while (it3.hasNext()) {
                Displayable displayable2 = (Displayable) it3.next();
                LoyaltyScheme loyaltyScheme2 = displayable2.isLoyaltyScheme() ? (LoyaltyScheme) displayable2.item : null;
                if (loyaltyScheme2 != null && !CommonUtils.isBlankString(loyaltyScheme2.getLoyaltySchemeKey()) && str.equals(loyaltyScheme2.getLoyaltySchemeKey())) {
                    return loyaltyScheme2;
                }
            }
        }
        return loyaltyScheme;
    }

    /**
     * Animates the camera through the delegate rather than jumping. A null update throws
     * NullPointerException before any remote call.
     */
    public final void moveCamera(CameraUpdate cameraUpdate) {
        try {
            if (cameraUpdate == null) {
                throw new NullPointerException("CameraUpdate must not be null.");
            }
            IGoogleMapDelegate delegate = (IGoogleMapDelegate) this.primary;
            delegate.animateCamera(cameraUpdate.zza());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * A null marker binder returns null.
     */
    public final Marker fetchRemoteObject(MarkerOptions options) {
        try {
            IGoogleMapDelegate delegate = (IGoogleMapDelegate) this.primary;
            com.google.android.gms.internal.maps.zzah binder = delegate.addMarker(options);
            if (binder == null) {
                return null;
            }
            return new Marker(binder);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Parses the body as JSON only for codes 200 to 203. A parse failure logs the URL and the body
     * and returns null. Any other code also returns null and is logged as an error when the
     * logger's level check passes for 6.
     */
    public final JSONObject parseSettingsResponse(p1_2 response) {
        int code = response.a;
        ((nc.b_2) this.extra).O("Settings response code was: " + code);
        JSONObject jSONObject = null;
        if (code == 200 || code == 201 || code == 202 || code == 203) {
            String body = response.b;
            try {
                jSONObject = new JSONObject(body);
            } catch (Exception e) {
                ((nc.b_2) this.extra).P("Failed to parse settings JSON from " + (String) this.primary, e);
                ((nc.b_2) this.extra).P("Settings response " + body, null);
            }
        } else {
            nc.b_2 logger = (nc.b_2) this.extra;
            String message = "Settings request failed; (status: " + code + ") from " + (String) this.primary;
            if (logger.p(6)) {
                Log.e("FirebaseCrashlytics", message, null);
            }
        }
        return jSONObject;
    }

    /**
     * Sends a GET to the URL built from primary and the query map in secondary, with every header
     * from extra and 10-second connect and read timeouts, and returns the code with the UTF-8
     * body. getInputStream throws for error status codes, so those reach the caller as
     * IOException. On any failure the stream and connection are closed before rethrowing.
     */
    public final p1_2 fetchSettings() throws IOException {
        String body = null;
        InputStream stream = null;
        HttpsURLConnection connection = null;
        int responseCode;
        try {
            String url = buildUrlWithParams((String) this.primary, (Map) this.secondary);
            String message = "GET Request URL: " + url;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
            connection = (HttpsURLConnection) new URL(url).openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.extra).entrySet()) {
                connection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            connection.connect();
            responseCode = connection.getResponseCode();
            stream = connection.getInputStream();
            if (stream != null) {
                Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                // Reads in chunks of 8192 characters until read returns -1 at the end of the
                // stream.
                char[] buffer = new char[8192];
                StringBuilder builder = new StringBuilder();
                int read;
                while ((read = reader.read(buffer)) != -1) {
                    builder.append(buffer, 0, read);
                }
                body = builder.toString();
            }
        } catch (Throwable e) {
            if (stream != null) {
                stream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw e;
        }
        if (stream != null) {
            stream.close();
        }
        connection.disconnect();
        return new p1_2(responseCode, body);
    }

    /**
     * Applies the style described by the JSON under 'com.urbanairship.style' in the message:
     * inbox, big_text or big_picture. When the payload is missing or unparseable, the type is
     * unknown, or the picture cannot be fetched, the style in extra is applied instead, if there
     * is one.
     */
    public final NotificationCompat.Builder applyNotificationStyle(NotificationCompat.Builder builder) {
        String style = (String) ((PushMessage) this.primary).e.get("com.urbanairship.style");
        boolean applied = false;
        styleBlock: {
            if (style != null) {
                ig.c_2 json;
                try {
                    json = ig.g_2.m(style).k();
                } catch (ig.a_2 e) {
                    n_2.c(e, "Failed to parse notification style payload.");
                    break styleBlock;
                }
                String type = json.q("type").l();
                switch (type) {
                    case "inbox": {
                        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                        String title = json.q("title").h();
                        String summary = json.q("summary").h();
                        // Lines for which h_2.k is true are skipped; title and summary are set
                        // only when h_2.k is false for them.
                        for (ig.g_2 line : (Iterable<ig.g_2>) json.q("lines").j()) {
                            String text = line.h();
                            if (!h_2.k(text) && text != null) {
                                inboxStyle.addLine(text);
                            }
                        }
                        if (!h_2.k(title)) {
                            inboxStyle.setBigContentTitle(title);
                        }
                        if (!h_2.k(summary)) {
                            inboxStyle.setSummaryText(summary);
                        }
                        builder.setStyle(inboxStyle);
                        applied = true;
                        break;
                    }
                    case "big_text": {
                        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                        String title = json.q("title").h();
                        String summary = json.q("summary").h();
                        String bigText = json.q("big_text").h();
                        if (!h_2.k(bigText)) {
                            bigTextStyle.bigText(bigText);
                        }
                        if (!h_2.k(title)) {
                            bigTextStyle.setBigContentTitle(title);
                        }
                        if (!h_2.k(summary)) {
                            bigTextStyle.setSummaryText(summary);
                        }
                        builder.setStyle(bigTextStyle);
                        applied = true;
                        break;
                    }
                    case "big_picture": {
                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                        String title = json.q("title").h();
                        String summary = json.q("summary").h();
                        URL url;
                        try {
                            url = new URL(json.q("big_picture").l());
                        } catch (MalformedURLException e) {
                            n_2.c(e, "Malformed big picture URL.");
                            break styleBlock;
                        }
                        Context context = (Context) this.secondary;
                        n_2.b("Fetching notification image at URL: %s", url);
                        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                        // Image bounds: the width is 75% of the longer screen side, and the height
                        // is 240 converted with TypedValue.applyDimension. Example: a 1080 by 2400
                        // screen gives maxWidth 1800.
                        int maxWidth = (int) (Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.75);
                        int maxHeight = (int) TypedValue.applyDimension(1, 240.0F, displayMetrics);
                        Future future = uf.d_2.a.submit(new ng.h_2(context, url, maxWidth, maxHeight));
                        Bitmap bitmap;
                        try {
                            // Blocks for at most 7 seconds. On timeout the task is cancelled with
                            // interruption and no picture style is set.
                            bitmap = (Bitmap) future.get(7L, TimeUnit.SECONDS);
                        } catch (InterruptedException | ExecutionException e) {
                            n_2.d("Failed to create big picture style, unable to fetch image: %s", e);
                            bitmap = null;
                        } catch (TimeoutException e) {
                            future.cancel(true);
                            n_2.d("Big picture took longer than %s seconds to fetch.", 7L);
                            bitmap = null;
                        }
                        if (bitmap != null) {
                            bigPictureStyle.bigPicture(bitmap);
                            bigPictureStyle.bigLargeIcon((Bitmap) null);
                            builder.setLargeIcon(bitmap);
                            if (!h_2.k(title)) {
                                bigPictureStyle.setBigContentTitle(title);
                            }
                            if (!h_2.k(summary)) {
                                bigPictureStyle.setSummaryText(summary);
                            }
                            builder.setStyle(bigPictureStyle);
                            applied = true;
                        }
                        break;
                    }
                    default:
                        n_2.d("Unrecognized notification style type: %s", type);
                        break;
                }
            }
        }
        if (!applied) {
            NotificationCompat.Style defaultStyle = (NotificationCompat.Style) this.extra;
            if (defaultStyle != null) {
                builder.setStyle(defaultStyle);
            }
        }
        return builder;
    }

    /**
     * The encoder is looked up by the exact runtime class, so a subclass without its own entry
     * fails with EncodingException.
     */
    public final void encodeObject(Object obj, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        Map encoders = (Map) this.primary;
        // The context receives every encoder map and the ObjectEncoder in extra, along with the
        // output stream.
        vb.f_2 context = new vb.f_2(byteArrayOutputStream, encoders, (Map) this.secondary, (ObjectEncoder) this.extra);
        ObjectEncoder encoder = (ObjectEncoder) encoders.get(obj.getClass());
        if (encoder == null) {
            throw new EncodingException("No encoder for " + String.valueOf(obj.getClass()));
        }
        encoder.encode(obj, context);
    }

    /**
     * Loads 'airshipconfig.properties' from the asset root and builds a role-28 settings holder
     * from it. It throws FileNotFoundException when the asset list does not contain the file. The
     * stream is always closed, and a failure to close is only logged.
     */
    public static MultiHolder fromAirshipAssets(Context context) throws IOException {
        AssetManager assets = context.getResources().getAssets();
        String[] strArrList = assets.list("");
        if (strArrList != null && Arrays.asList(strArrList).contains("airshipconfig.properties")) {
            Properties properties = new Properties();
            InputStream inputStreamOpen = null;
            try {
                inputStreamOpen = assets.open("airshipconfig.properties");
                properties.load(inputStreamOpen);
                return fromProperties(context, properties);
            } finally {
                if (inputStreamOpen != null) {
                    try {
                        inputStreamOpen.close();
                    } catch (IOException e) {
                        n_2.a(e, "Failed to close input stream.");
                    }
                }
            }
        }
        throw new FileNotFoundException("Unable to find properties file: airshipconfig.properties");
    }

    /**
     * Values are trimmed, and keys for which h_2.k is true of the value are dropped. The remaining
     * keys form the list and the key-value map passed with kind 28.
     */
    public static MultiHolder fromProperties(Context context, Properties properties) {
        ArrayList arrayList = new ArrayList<>();
        HashMap map = new HashMap<>();
        for (String str : properties.stringPropertyNames()) {
            String property = properties.getProperty(str);
            if (property != null) {
                property = property.trim();
            }
            if (!h_2.k(property)) {
                arrayList.add(str);
                map.put(str, property);
            }
        }
        return new MultiHolder(context, arrayList, map, 28);
    }

    /**
     * Same required-field check: name, importance and frames must all be non-null, or
     * IllegalStateException lists the missing ones.
     */
    public final n0_2 buildThreadInfo() {
        String str = (String) this.primary == null ? " name" : "";
        if (((Integer) this.secondary) == null) {
            str = str.concat(" importance");
        }
        if (((t1_2) this.extra) == null) {
            str = str + " frames";
        }
        if (str.isEmpty()) {
            return new n0_2((String) this.primary, (Integer) this.secondary, (t1_2) this.extra);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    public final synchronized void setMenuImages(List list) {
        saveList(list, "list.menuimages");
    }

    /**
     * Reads the current camera position through the delegate.
     */
    public final CameraPosition getCameraPosition() {
        try {
            IGoogleMapDelegate delegate = (IGoogleMapDelegate) this.primary;
            return delegate.getCameraPosition();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Chosen over the all-Object overload whenever the third argument's static type is
     * Serializable, because this overload is more specific, and it stores the first argument in
     * extra. fromProperties passes a HashMap third, so role 28 holds the context in extra, the key
     * list in primary and the map in secondary, which are exactly the slots getSetting,
     * getDrawableId and getListItem read.
     */
    public MultiHolder(Object extra, Object primary, Serializable secondary, int kind) {
        this.kind = kind;
        this.extra = extra;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Fills the slots in argument order.
     */
    public MultiHolder(Object primary, Object secondary, Object extra, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
    }

    /**
     * Role 12 takes a query-parameter object. A null URL is rejected with IllegalArgumentException
     * before any slot is set, and the logger is the static nc.b_2.t_3.
     */
    public MultiHolder(String url, i5.a_2 queryParams) {
        nc.b_2 logger = nc.b_2.t_3;
        this.kind = 12;
        if (url == null) {
            throw new IllegalArgumentException("url must not be null.");
        }
        this.extra = logger;
        this.secondary = queryParams;
        this.primary = url;
    }

    /**
     * Kind 1 starts with two empty events and an empty list. Kinds 8, 9, 10, 14 and 15 leave all
     * three slots null, and every other kind gets three empty ArrayLists.
     */
    public MultiHolder(int kind) {
        this.kind = kind;
        if (kind == 1) {
            this.primary = new com.google.android.gms.internal.measurement.b_2("", 0L, null);
            this.secondary = new com.google.android.gms.internal.measurement.b_2("", 0L, null);
            this.extra = new ArrayList<>();
            return;
        }
        switch (kind) {
            case 8:
            case 9:
            case 10:
            case 14:
            case 15:
                return;
            default:
                this.primary = new ArrayList<>();
                this.secondary = new ArrayList<>();
                this.extra = new ArrayList<>();
                return;
        }
    }

    /**
     * Role 2 rejects a null delegate through Preconditions; secondary starts as an empty map.
     */
    public MultiHolder(IGoogleMapDelegate delegate) {
        this.kind = 2;
        this.secondary = new HashMap<>();
        Preconditions.checkNotNull(delegate);
        this.primary = delegate;
    }

    /**
     * Role 4 registers a bb.b_2 listener built over this holder on the source during construction
     * and keeps it in extra.
     */
    public MultiHolder(z5.a_2 source, m2.l_2 target) {
        this.kind = 4;
        this.primary = target;
        this.secondary = source;
        bb.b_2 listener = new bb.b_2(this, 1);
        this.extra = listener;
        source.r(listener);
    }

    /**
     * Keeps the event and a clone of it, plus an empty list that clone() fills for copies.
     */
    public MultiHolder(com.google.android.gms.internal.measurement.b_2 event) {
        this.kind = 1;
        this.primary = event;
        this.secondary = event.clone();
        this.extra = new ArrayList<>();
    }

    /**
     * Role 18 creates a uf.u draw manager and an fa.h_2 built from its e() result and this holder;
     * the indicator may be null.
     */
    public MultiHolder(ee.a_2 indicator) {
        this.kind = 18;
        this.extra = indicator;
        uf.u drawManager = new uf.u(8);
        this.primary = drawManager;
        this.secondary = new fa.h_2(drawManager.e(), this);
    }

    /**
     * The fragment is held weakly so the populator does not keep it alive; the user agent is
     * stored as given.
     */
    public MultiHolder(ImageViewHolder holder, BaseDetailFragment fragment, String userAgent) {
        this.kind = 21;
        this.primary = holder;
        this.extra = new WeakReference<>(fragment);
        this.secondary = userAgent;
    }

    /**
     * Reads the application from the fragment's activity, so the activity must exist; the static
     * factory checks this before it calls here.
     */
    public MultiHolder(SiteViewHolder holder, BaseDetailFragment fragment) {
        this.kind = 23;
        this.primary = holder;
        this.extra = new WeakReference<>(fragment);
        this.secondary = (WhiteLabelApplication) fragment.getActivity().getApplication();
    }

    public MultiHolder(ResourceCardViewHolder holder, BaseDetailFragment fragment) {
        this.kind = 22;
        this.primary = holder;
        this.extra = new WeakReference<>(fragment);
        this.secondary = (WhiteLabelApplication) fragment.getActivity().getApplication();
    }

    /**
     * Role 11 starts with an empty header map. addCrashlyticsHeaders fills it, and fetchSettings
     * reads all three slots.
     */
    public MultiHolder(String url, HashMap queryParams) {
        this.kind = 11;
        this.primary = url;
        this.secondary = queryParams;
        this.extra = new HashMap<>();
    }

    /**
     * Stores the application context rather than the context passed in. extra stays null, so
     * applyNotificationStyle has no fallback style.
     */
    public MultiHolder(Context context, PushMessage message) {
        this.kind = 27;
        this.secondary = context.getApplicationContext();
        this.primary = message;
    }

    /**
     * Role 16 holds what showNotification reads: the executor for the image download, the context
     * and the message parameters.
     */
    public MultiHolder(Context context, NotificationParams params, ExecutorService executor) {
        this.kind = 16;
        this.primary = executor;
        this.secondary = context;
        this.extra = params;
    }

    /**
     * Same role-12 request with the arguments in the other order.
     */
    public MultiHolder(i5.a_2 queryParams, String url) {
        this(url, queryParams);
    }

    /**
     * The int is ignored; this delegates to the role-5 constructor.
     */
    public MultiHolder(k3_2 contextHolder, int unused) {
        this(contextHolder);
    }

    /**
     * The cache is given this holder when it is built. The observer list is copy-on-write, so a
     * notification can iterate while listeners are added or removed.
     */
    public MultiHolder(WhiteLabelApplication app) {
        this.kind = 20;
        this.primary = new DisplayableCache(this);
        this.secondary = new CopyOnWriteArrayList<>();
        this.extra = app;
    }

    /**
     * Role 5 detects the development platform. A nonzero id from jb.f_2.n for the Unity version
     * string gives 'Unity' with that string's value. Otherwise, the asset
     * 'flutter_assets/NOTICES.Z' gives 'Flutter' with no version, and if neither is found both
     * slots stay null.
     */
    public MultiHolder(k3_2 contextHolder) {
        this.kind = 5;
        this.extra = contextHolder;
        int unityVersionId = jb.f_2.n((Context) contextHolder.e, "com.google.firebase.crashlytics.unity_version", "string");
        if (unityVersionId != 0) {
            this.primary = "Unity";
            this.secondary = ((Context) contextHolder.e).getResources().getString(unityVersionId);
            String message = "Unity Editor version is: " + (String) this.secondary;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
        } else {
            boolean isFlutter;
            if (((Context) contextHolder.e).getAssets() != null) {
                try {
                    // Opening the asset is the whole test. The stream is closed at once, and an
                    // IOException means the platform is not Flutter.
                    InputStream stream = ((Context) contextHolder.e).getAssets().open("flutter_assets/NOTICES.Z");
                    if (stream != null) {
                        stream.close();
                    }
                    isFlutter = true;
                } catch (IOException e) {
                    isFlutter = false;
                }
            } else {
                isFlutter = false;
            }
            if (isFlutter) {
                this.primary = "Flutter";
                this.secondary = null;
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null);
                }
            } else {
                this.primary = null;
                this.secondary = null;
            }
        }
    }

    /**
     * Role 25 API client: the configuration, the HTTP service and the location provider used by
     * the search, loyalty and consumer requests.
     */
    public MultiHolder(HttpService client, BranovanSdkConfiguration configuration, LocationProvider locationProvider) {
        this.kind = 25;
        this.secondary = client;
        this.primary = configuration;
        this.extra = locationProvider;
    }

    /**
     * Role 26 leaves extra null until c() creates the instance on first use.
     */
    public MultiHolder(Application application, AirshipConfigOptions options) {
        this.kind = 26;
        this.extra = null;
        this.primary = application;
        this.secondary = options;
    }

    /**
     * Walks a linked chain of solution nodes backwards through e and builds a list of edges in
     * forward order by inserting at index 0. A run of consecutive nodes with the same mode becomes
     * one edge. An ECI edge is inserted before a node whose charset index c differs from its
     * predecessor's, and before a first byte-mode node with a nonzero index.
     */
    public MultiHolder(com.bumptech.glide.n_2 encoder, Version version, td.c_2 solution) {
        this.kind = 17;
        this.extra = encoder;
        this.primary = new ArrayList<>();
        Mode eci = Mode.ECI;
        td.c_2 current = solution;
        int length = 0;
        boolean containsECI = false;
        while (current != null) {
            // length adds up the counts of the nodes merged into the pending edge and resets to 0
            // after each edge is added. Example: three byte nodes of 2, 3 and 1 with no ECI give
            // one edge of length 6.
            length += current.d;
            Mode mode = current.a;
            int charsetIndex = current.c;
            td.c_2 previous = current.e;
            boolean needECI = mode == Mode.BYTE && previous == null && charsetIndex != 0 || previous != null && charsetIndex != previous.c;
            if (needECI) {
                containsECI = true;
            }
            if (previous == null || previous.a != mode || needECI) {
                ((List) this.primary).add(0, new td.d_2(this, mode, current.b, charsetIndex, length));
                length = 0;
            }
            if (needECI) {
                ((List) this.primary).add(0, new td.d_2(this, eci, current.b, current.c, 0));
            }
            current = previous;
        }
        // When encoder.e is set, an FNC1 edge goes at the front, after a leading ECI edge if there
        // is one. A leading ECI edge is added first when any ECI was needed but the list does not
        // already start with one.
        if (encoder.e) {
            td.d_2 first = (td.d_2) ((List) this.primary).get(0);
            if (first != null && first.a != eci && containsECI) {
                ((List) this.primary).add(0, new td.d_2(this, eci, 0, 0, 0));
            }
            td.d_2 head = (td.d_2) ((List) this.primary).get(0);
            ((List) this.primary).add(head.a == eci ? 1 : 0, new td.d_2(this, Mode.FNC1_FIRST_POSITION, 0, 0, 0));
        }
        int versionNumber = version.getVersionNumber();
        int lowerLimit = 1;
        int upperLimit = 26;
        // The index picks the search range: 0 gives versions 1 to 9, 1 gives 10 to 26, and
        // anything else gives 27 to 40. The fitting below never leaves that range.
        int sizeIndex = t.h_2.d(versionNumber <= 9 ? 1 : versionNumber <= 26 ? 2 : 3);
        if (sizeIndex != 0) {
            if (sizeIndex != 1) {
                lowerLimit = 27;
                upperLimit = 40;
            } else {
                lowerLimit = 10;
            }
        } else {
            upperLimit = 9;
        }
        // The bit count is computed once with the starting version, so its character-count header
        // sizes apply throughout the search.
        int bits = getSizeInBits(version);
        Object ecLevel;
        // Grow the version until the data fits, then shrink while it still fits.
        while (true) {
            ecLevel = encoder.p;
            // The climb stops at the upper limit even when the data does not fit there, leaving
            // the largest version in the range.
            if (versionNumber >= upperLimit || td.b_2.c(bits, Version.getVersionForNumber(versionNumber), (ErrorCorrectionLevel) ecLevel)) {
                break;
            }
            versionNumber++;
        }
        // Example: a start of 5 in range 1 to 9, where the data fits version 3 but not 2, needs no
        // growth and then shrinks to 3.
        while (versionNumber > lowerLimit) {
            int smaller = versionNumber - 1;
            if (!td.b_2.c(bits, Version.getVersionForNumber(smaller), (ErrorCorrectionLevel) ecLevel)) {
                break;
            }
            versionNumber = smaller;
        }
        // The chosen version goes in secondary; primary holds the edges and extra the encoder.
        this.secondary = Version.getVersionForNumber(versionNumber);
    }
}
