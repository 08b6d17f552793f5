/*
 * Static helpers for the app's screens. They load images through Glide, add sizing and segment
 * parameters to image URLs, parse JSON strings from configuration into model arrays, format
 * distances and version strings, find registration-form fields among child views, and filter or
 * de-duplicate Displayable lists. Most image loaders first build RequestOptions with
 * buildGlideRequestOptions, which sets the network timeout, and then pass them to
 * loadImageWithOptions, which chooses a GIF or a plain drawable request through isGifUrl.
 * User-facing text comes from the theme holder obtained through PayloadDispatcher, so overridden
 * strings replace the packaged ones.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import app.support.MultiHolder;
import static logging.LogHolder.logger;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.model.AdditionalText;
import com.vallera.branovan.android.client.whitelabel.lib.model.Optin;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ModelUtils.BranovanResourceDisplayableBundler;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.OfferAvailability;
import com.vallera.branovan.android.sdk.model.OfferStatus;
import com.vallera.branovan.android.sdk.model.Site;

import java.text.DecimalFormat;

import jp.wasabeef.glide.transformations.BlurTransformation;
import me.leolin.shortcutbadger.ShortcutBadger;
import me.leolin.shortcutbadger.ShortcutBadgeException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.workdb.StringListHolder;
import app.optin.OptinItemView;
import app.optin.OptinRowView;
import app.optin.FormField2;
import app.dispatch.PayloadDispatcher;

/**
 * Declared abstract and holding only static members, so it is used through the class name and
 * never instantiated directly.
 */
public abstract class CommonUtils {
    /**
     * Returns defaultValue when the activity is null or the resource id does not exist; the
     * getValue call passes true so that references to other resources are followed to the final
     * value.
     */
    public static float getFloatResource(@Nullable WhiteLabelMainActivity activity, int resourceId, float defaultValue) {
        float aspectRatio = defaultValue;

        if (activity != null) {

            try {
                final TypedValue value = new TypedValue();
                activity.getResources().getValue(resourceId, value, true);
                aspectRatio = value.getFloat();
            } catch (Resources.NotFoundException nfe) {
                // A missing resource is logged, and aspectRatio still holds defaultValue because
                // the assignment after getValue never ran.
                logger.error(nfe, "No resource found to extract float value using default:" + aspectRatio);
            }

        }

        return aspectRatio;
    }

    public static boolean isEmptySequence(CharSequence text) {
        // Whitespace counts as empty: both null and "   " give true.
        return ((text == null) || (text.toString().trim().length() <= 0));
    }

    @NonNull
    public static String formatResourceWithCount(@NonNull WhiteLabelApplication application, @StringRes int resourceId, int count) {
        // The theme holder's text for the id is used as a String.format template, so an overridden
        // string must still hold a placeholder that fits an int, otherwise format throws or
        // ignores the count.
        final String template = PayloadDispatcher.getThemeHolder(application).getOverriddenText(resourceId);
        return String.format(template, count);
    }

    public static void loadResourceImage(@Nullable RequestOptions options, @NonNull Context context, @DrawableRes int resourceId, @NonNull ImageView intoView) {
        // When options, context or view is missing, nothing is loaded and only an error is logged;
        // callers get no other signal.
        if ((options != null) && (context != null) && (intoView != null)) {
            RequestManager requestManager = Glide.with(context);

            requestManager.load(resourceId).apply(options).into(intoView);
        } else {
            logger.error("Could not load image");
        }
    }

    public static boolean isGifUrl(@Nullable String url) {

        boolean isGif = false;

        // Only URLs longer than five characters are checked, so a five-character string such as
        // "a.gif" gives false.
        if ((url != null) && (url.length() > 5)) {
            String extension = url.substring(url.length() - 4);
            // Either the path ends in ".gif" (case-insensitive), or ".gif?" appears anywhere,
            // which covers GIFs that carry a query string; the ".gif?" test is case-sensitive.
            isGif = (url.contains(".gif?") || (extension.equalsIgnoreCase(".gif")));
        }

        return isGif;
    }

    @NonNull
    public static String appendSegment(@NonNull String url, int curSegment, int maxSegment) {
        // A first segment raises the total by one before the index is made one-based. For example,
        // cur 0 and max 3 give segment=1&segmentTotal=4, while cur 2 and max 3 give
        // segment=3&segmentTotal=3.
        if (curSegment == 0) {
            maxSegment++;
        }
        curSegment++; //zero indexed

        // appendUnitWidth makes sure a '?' is present and adds width=1.0 unless a width is already
        // there, so the segment parameters can always be joined with '&'.
        String attributedUrl = appendUnitWidth(url);
        String curSegmentStr = Integer.toString(curSegment);
        String maxSegmentStr = Integer.toString(maxSegment);

        if (attributedUrl != null && curSegmentStr != null && maxSegmentStr != null) {
            attributedUrl += "&segment=" + curSegmentStr + "&segmentTotal=" + maxSegmentStr;
        } else {
            attributedUrl = url;
        }

        return attributedUrl;
    }

    @NonNull
    public static RequestOptions buildGlideRequestOptions(@NonNull Resources resources) {
        RequestOptions options = new RequestOptions();
        // Timeout is read from an integer resource and set as the HttpGlideUrlLoader timeout, so
        // every loader that uses these options shares one configurable network timeout.
        int requestTimeout = resources.getInteger(R.integer.glide_request_timeout);
        options = options.set(HttpGlideUrlLoader.TIMEOUT, requestTimeout);

        return options;
    }

    @NonNull
    public static String appendImageSize(@NonNull String url, double sizeRatio) {

        if (url != null) {
            String size = null;

            // A ratio within 0.0001 of zero means no scaling is wanted; any other ratio is written
            // verbatim, so 0.5 becomes "width=0.5" and 1.0 becomes "width=1.0".
            if (Math.abs(0.0 - sizeRatio) < 0.0001) {
                size = "scale=none";
            } else {
                size = "width=" + sizeRatio;
            }

            // A URL without a query gets one started: "a.png" with ratio 0.5 becomes
            // "a.png?width=0.5".
            if (!url.contains("?")) {
                url = url + "?" + size;
            } else {
                String[] tokens = url.split("\\?");
                logger.debug("Split size:" + tokens.length);
                // One token means the '?' was the last character, because split drops the empty
                // trailing part, so the size is added directly after it.
                if (tokens.length == 1) {
                    url = url + size;
                } else if (tokens.length == 2) {
                    String urlEnd = tokens[1];
                    // An existing width parameter, matched case-insensitively anywhere in the
                    // query, leaves the URL unchanged so the server-chosen size wins.
                    if (urlEnd.toLowerCase().contains("width")) {
                        logger.debug("Skipping image attributing as already contains width");
                    } else {
                        // An ending '&' already separates parameters; otherwise a separator is
                        // added, so "a.png?v=2" becomes "a.png?v=2&width=1.0". URLs with more than
                        // one '?' fall through all branches and are returned unchanged.
                        if (urlEnd.endsWith("&") || urlEnd.endsWith("?")) {
                            url = url + size;
                        } else {
                            url = url + "&" + size;
                        }
                    }
                }
            }
        }

        logger.debug("attributing uri, out:" + url);

        return url;
    }

    @NonNull
    public static String appendHalfWidth(@NonNull String url) {
        return appendImageSize(url, 0.5);
    }

    @NonNull
    public static String appendUnitWidth(@NonNull String url) {
        return appendImageSize(url, 1.0);
    }

    @NonNull
    public static String appendNoScale(@NonNull String url) {
        // Passing 0 selects the "scale=none" branch of appendImageSize rather than a width.
        return appendImageSize(url, 0);
    }

    public static void loadImageWithOptions(@Nullable RequestOptions options, @NonNull Context context, @NonNull GlideUrl uri, @NonNull ImageView intoView) {
        if ((options != null) && (context != null) && (intoView != null)) {
            RequestManager requestManager = Glide.with(context);

            // A GIF URL is requested with asGif so it animates; anything else goes through the
            // default drawable pipeline with the same options.
            if (isGifUrl(uri.toStringUrl())) {
                requestManager.asGif().load(uri).apply(options).into(intoView);
            } else {
                requestManager.load(uri).apply(options).into(intoView);
            }
        } else {
            logger.error("Could not load image");
        }
    }

    public static void loadImageFromContext(@NonNull Context context, @NonNull GlideUrl url, @NonNull ImageView intoView) {
        if (context != null) {
            // Timeout options come from the context's own resources before the shared loader runs.
            RequestOptions options = buildGlideRequestOptions(context.getResources());
            loadImageWithOptions(options, context, url, intoView);
        } else {
            logger.warn("Could not load image with GlideUrl");
        }
    }

    public static void loadResourceIntoFragment(@NonNull Fragment fragment, @DrawableRes int resourceId, @NonNull ImageView intoView) {
        // The isAdded guard keeps getResources and getContext from being called on a fragment that
        // is not attached, where getResources would throw.
        if ((fragment != null) && fragment.isAdded()) {
            RequestOptions options = buildGlideRequestOptions(fragment.getResources());
            loadResourceImage(options, fragment.getContext(), resourceId, intoView);
        } else {
            logger.warn("Could not load image with int resourceId");
        }
    }

    public static void loadImageIntoFragment(@NonNull Fragment fragment, @NonNull GlideUrl url, @NonNull ImageView intoView) {
        if ((fragment != null) && fragment.isAdded()) {
            RequestOptions options = buildGlideRequestOptions(fragment.getResources());
            loadImageWithOptions(options, fragment.getContext(), url, intoView);
        } else {
            logger.warn("Could not load image with GlideUrl");
        }
    }

    public static void loadImageWithSizeFromFragment(@NonNull Fragment fragment, @NonNull GlideUrl url, int width, int height, @NonNull ImageView intoView) {
        if ((fragment != null) && fragment.isAdded()) {
            RequestOptions options = buildGlideRequestOptions(fragment.getResources());
            // override sets the decode size in pixels, so Glide scales the image to width by
            // height before it reaches the view.
            RequestOptions overridenOptions = options.override(width, height);
            loadImageWithOptions(overridenOptions, fragment.getContext(), url, intoView);
        } else {
            logger.warn("Could not load image with GlideUrl overriding size");
        }
    }

    /**
     * Unlike the other fragment loaders, the fragment is not null-checked here, and the result
     * goes to a Glide Target instead of an ImageView, so the caller decides how the drawable is
     * applied.
     */
    public static void loadImageWithSizeIntoTarget(@NonNull BaseFragment fragment, @NonNull GlideUrl url, int width, int height, @NonNull Target imageTarget) {
        if (fragment.isAdded()) {
            RequestOptions options = buildGlideRequestOptions(fragment.getResources()).override(width, height);
            Context context = fragment.getContext();

            if ((options != null) && (context != null)) {
                RequestManager requestManager = Glide.with(context);

                if (isGifUrl(url.toStringUrl())) {
                    requestManager.asGif().load(url).apply(options).into(imageTarget);
                } else {
                    requestManager.load(url).apply(options).into(imageTarget);
                }
            } else {
                logger.error("Could not load image");
            }
        } else {
            logger.warn("Could not load image with GlideUrl overriding size");
        }
    }


    public static void loadWelcomeImage(@NonNull final WhiteLabelApplication application, @NonNull final ImageView intoView) {
        if (application != null) {
            AppPreferences prefs = application.prefs;

            if (prefs != null) {

                // The stored URL keeps the welcome image stable between launches; a blank or
                // missing preference starts the search below.
                String lastWelcomeImageUrl = prefs.preferences.getString(AppPreferences.lastWelcomeImageShown, null);

                if (isBlankString(lastWelcomeImageUrl)) {
                    // Each entry in the "list.welcomeimages" list is cast to HeroImage, so any
                    // other type in that list throws ClassCastException. The first non-blank URL
                    // is saved and used.
                    for (Object image : application.dataStore.getListForKey("list.welcomeimages")) {
                        String imageUrl = ((HeroImage) image).getImageUrl();
                        if (!isBlankString(imageUrl)) {
                            lastWelcomeImageUrl = imageUrl;
                            application.prefs.preferences.edit().putString(AppPreferences.lastWelcomeImageShown, lastWelcomeImageUrl).apply();
                            break;
                        }
                    }
                }

                if (!isBlankString(lastWelcomeImageUrl)) {
                    // Blur settings default to 0 when the integer resources cannot be read; the
                    // failure is logged and the load continues.
                    int blurRadius = 0;
                    int blurSampling = 0;

                    try {
                        Resources resources = application.getResources();

                        if (resources != null) {
                            blurRadius = resources.getInteger(R.integer.image_blur_radius);
                            blurSampling = resources.getInteger(R.integer.image_blur_sampling);
                        }
                    } catch (Exception e) {
                        logger.warn(e, "Exception found while getting blur transformation settings from config.xml");
                    }

                    // GIF welcome images are loaded animated and without the blur; only still
                    // images get the blur transformation.
                    if (isGifUrl(lastWelcomeImageUrl)) {
                        RequestOptions options = buildGlideRequestOptions(application.getResources());
                        Glide.with(application).asGif().load(createUrlWithUserAgent(application.getUserAgent(), lastWelcomeImageUrl)).apply(options).into(intoView);
                    } else {
                        GlideUrl imageRequest = createUrlWithUserAgent(application.getUserAgent(), lastWelcomeImageUrl);
                        BlurTransformation blurTransformation = new BlurTransformation(blurRadius, blurSampling);
                        // DiskCacheStrategy.ALL caches both the source data and the blurred
                        // result, so a repeat launch can reuse the transformed image from disk.
                        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;

                        if (intoView != null) {
                            RequestOptions options = buildGlideRequestOptions(application.getResources()).diskCacheStrategy(diskCacheStrategy);
                            // The animation flag is set together with the blur so that an animated
                            // source not caught by isGifUrl is still shown as a single blurred
                            // frame.
                            options = options.set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE).transform(blurTransformation);
                            loadImageWithOptions(options, application, imageRequest, intoView);
                        } else {
                            logger.warn("Could not load image with transform");
                        }
                    }
                }
            }
        }
    }


    public static void loadImageWithDefaults(@NonNull final Context context, @NonNull final GlideUrl imageUrl, @NonNull final ImageView imageView) {
        // Every image goes through asGif here, and the timeout options are not applied; only the
        // transformed resource is disk-cached.
        Glide.with(context).asGif().load(imageUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
    }

    public static void startFragmentImageLoad(@NonNull final BaseFragment fragment, @NonNull final GlideUrl imageUrl, @NonNull Target<Drawable> imageTarget) {

        // Glide.with(fragment) ties the request to the fragment's lifecycle, so Glide pauses or
        // clears it when the fragment stops or is destroyed.
        RequestBuilder<Drawable> requestBuilder = Glide.with(fragment).asDrawable().load(imageUrl);
        requestBuilder.into(imageTarget);

    }

    @NonNull
    public static Displayable displayableFromBundle(@NonNull Bundle bundle) {
        // The bundler wraps the bundle and rebuilds the Displayable; bundleFromDisplayable does
        // the reverse with the same bundler type, so the two form a round trip for passing items
        // between screens.
        final BranovanResourceDisplayableBundler bundler = new BranovanResourceDisplayableBundler(bundle);
        return bundler.getDisplayble();
    }

    @NonNull
    public static final Bundle nonNullBundle(@Nullable Bundle bundle) {
        // Callers can read from the result without a null check; a missing bundle becomes a new
        // empty one.
        return bundle == null ? new Bundle() : bundle;
    }

    @Nullable
    public static String describeLocation(@Nullable final Location location) {
        if (location == null) {
            return "(null)";
        } else {
            // Output is a log-friendly line of the form [Location: (lat,lng) @time acc:metres
            // from:provider], with the fix time turned into a Date.
            return "[Location: (" + location.getLatitude() + "," + location.getLongitude() + ")" +
                    " @" + new Date(location.getTime()) +
                    " acc:" + location.getAccuracy() +
                    " from:" + location.getProvider() +
                    "]";
        }
    }

    @Nullable
    public static Bundle bundleFromDisplayable(@Nullable final Displayable displayble) {
        final BranovanResourceDisplayableBundler bundler = new BranovanResourceDisplayableBundler(displayble);
        return bundler.getBundle();
    }

    @NonNull
    public static String getLocalizedString(@NonNull Context context, @StringRes int stringId) {
        // The theme holder supplies the text, so an override for the id is returned in place of
        // the packaged string.
        String localizedString = PayloadDispatcher.getThemeHolder(context).getOverriddenText(stringId);
        return localizedString;
    }

    @Nullable
    public static String extractVersionString(@NonNull final String versionString) {

        logger.debug("Extracting version string from: %s", versionString);

        // The pattern anchors at the start and accepts one to three dot-separated number groups,
        // so anything after them, such as "-beta" or a fourth part, is ignored.
        Pattern pattern = Pattern.compile("^((\\d+)(\\.\\d+(\\.\\d+)?)?)");
        Matcher matcher = pattern.matcher(versionString);
        String matchedString = null;

        // lookingAt needs the match only at the start, not across the whole input; input that does
        // not begin with a digit returns null.
        if (matcher.lookingAt()) {
            matchedString = matcher.group(0);
            //make that version string major.minor.revision
            int versionParts = matchedString.split("\\.").length;

            // The parts are counted and padded to three: "4.2-beta" becomes "4.2.0", and "10"
            // becomes "10.0.0".
            for (int i = versionParts; i < 3; i++) {
                matchedString = matchedString + ".0";
            }

            logger.debug("Got version string: %s", matchedString);
        }

        return matchedString;
    }

    public static boolean updateBadgeCount(@NonNull Context context, int count) {

        boolean success = true;

        try {
            // The badge library throws when the launcher cannot show a badge; both that case and
            // any other exception give false instead of reaching the caller.
            ShortcutBadger.applyCountOrThrow(context, count);
        } catch (ShortcutBadgeException badgeException) {
            // Badge failures go to logcat only when the ShortcutBadger tag is loggable at debug
            // level, which keeps unsupported launchers from flooding the log.
            if (Log.isLoggable("ShortcutBadger", Log.DEBUG)) {
                Log.d("ShortcutBadger", "Unable to execute badge", badgeException);
            }
            success = false;
        } catch (Exception e) {
            logger.info(e, "Exception found while updating badge with count: %s", count);
            success = false;
        }

        return success;
    }

    @Nullable
    public static final FormField2 findOptinView(@NonNull final String aOptinName, @Nullable final WhiteLabelMainActivity activity, @NonNull final View itemView) {

        FormField2 foundChild = null;

        boolean asSingleView;
        WhiteLabelApplication application;
        MultiHolder dataStore;
        // Activity, application and data store are checked in turn, and the layout flag is read
        // only when all three are present; a missing link selects the non-enhanced layout.
        if ((activity != null) && ((application = activity.getWhiteLabelApplication()) != null) && ((dataStore = application.dataStore) != null)) {
            asSingleView = dataStore.getConfigurationOrDefault().isEnhancedRegistration();
        } else {
            asSingleView = false;
        }

        // The enhanced registration layout keeps its fields as OptinItemView children of
        // scroll_view_child; the other layout uses OptinRowView children of card_view_layout. Only
        // direct children are searched, and the first whose tag equals the name is returned.
        if (asSingleView) {

            final ViewGroup fieldsParent = itemView.findViewById(R.id.scroll_view_child);

            if (fieldsParent != null) {
                int childCount = fieldsParent.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    View child = fieldsParent.getChildAt(i);
                    if (child instanceof OptinItemView) {
                        OptinItemView cur = (OptinItemView) child;
                        final Object childTag = cur.getTag();
                        if (Objects.equals(childTag, aOptinName)) {
                            foundChild = cur;
                            break;
                        }
                    }
                }
            }
        } else {
            final ViewGroup fieldsParent = itemView.findViewById(R.id.card_view_layout);

            if (fieldsParent != null) {
                int childCount = fieldsParent.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    View child = fieldsParent.getChildAt(i);
                    if (child instanceof OptinRowView) {
                        OptinRowView cur = (OptinRowView) child;
                        final Object childTag = cur.getTag();
                        if (Objects.equals(childTag, aOptinName)) {
                            foundChild = cur;
                            break;
                        }
                    }
                }
            }
        }

        return foundChild;
    }

    /**
     * The additional-text field of the registration form tagged aTextName (AdditionalTextNewItemView
     * rows in scroll_view_child, AdditionalTextItemView rows in card_view_layout), looked up in the
     * activity's views; null when there is no activity or no such row.
     */
    @Nullable
    public static final app.optin.FormField findAdditionalTextView(@NonNull final String aTextName, @Nullable final android.app.Activity activity) {
        if (activity == null) {
            return null;
        }
        // scroll_view_child is searched before card_view_layout, so when both exist a match in the
        // first returns at once; only direct children are checked, and a missing container is
        // skipped.
        for (final int parentId : new int[]{R.id.scroll_view_child, R.id.card_view_layout}) {
            final ViewGroup fieldsParent = activity.findViewById(parentId);
            if (fieldsParent == null) {
                continue;
            }
            for (int i = 0; i < fieldsParent.getChildCount(); i++) {
                final View child = fieldsParent.getChildAt(i);
                if (child instanceof app.optin.FormField && Objects.equals(child.getTag(), aTextName)) {
                    return (app.optin.FormField) child;
                }
            }
        }
        return null;
    }

    public static boolean isEditTextEmpty(@Nullable final EditText editText) {
        boolean isEmpty = true;
        if (editText != null) {
            final Editable text = editText.getText();
            // Whitespace-only text counts as empty, the same as a null EditText or null text.
            isEmpty = ((text == null) || isBlankString(text.toString()));
        }
        return isEmpty;
    }

    @Nullable
    public static String formatDistance(@Nullable final Location currentLoc, @Nullable final Location destLoc, boolean useMetric) {
        String entryDistance = null;

        if (destLoc != null) {
            double metres = 0.0;

            if (currentLoc != null) {
                // distanceTo returns metres; the value is then changed in place to kilometres
                // (×0.001) or miles (×0.00062137), so after this block the variable holds the
                // display unit, not metres.
                metres = currentLoc.distanceTo(destLoc);

                if (useMetric) {
                    metres = metres * 0.001;
                } else {
                    metres = metres * 0.00062137;
                }
            }

            // Values of 0.012 units or less print as "0.00", which also covers a missing current
            // location. For example, 5000 m metric gives 5.0 and prints "5.00", while 10 m gives
            // 0.01 and prints "0.00".
            if (metres > 0.012) {
                DecimalFormat distFormat = new DecimalFormat();
                distFormat.setMaximumFractionDigits(2);
                distFormat.setMinimumFractionDigits(0);
                distFormat.setGroupingUsed(false);

                // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale.
                entryDistance = String.format(Locale.ENGLISH, "%.2f", metres);
            } else {
                // A null destination returns null, while a missing current position still gives
                // "0.00".
                entryDistance = "0.00";
            }

        } else {
            logger.debug("Cannot find distance to location as loc is null!");
        }

        return entryDistance;
    }

    @Nullable
    public static String formatDistanceFromApp(@NonNull final WhiteLabelApplication application, @Nullable final Location destLoc) {
        String formattedDistance = null;

        if (destLoc != null) {
            final Location curLoc = application.lastLocation;
            // The metric flag comes from the same boolean resource that formatDistanceUnits reads,
            // so the number and its unit heading always agree.
            boolean useMetric = application.getResources().getBoolean(R.bool.system_of_measurement_metric);

            formattedDistance = CommonUtils.formatDistance(curLoc, destLoc, useMetric);
        }


        return formattedDistance;
    }

    @Nullable
    public static AdditionalText[] parseAdditionalTexts(@Nullable String additionalTextRaw) {
        AdditionalText[] additionalTexts = null;

        if (!CommonUtils.isBlankString(additionalTextRaw)) {

            // The shared mapper reads a JSON array of objects. Blank input returns null without
            // parsing, and malformed JSON is logged and also returns null.
            ObjectMapper mapper = JsonMapperProvider.mapper;

            try {
                additionalTexts = mapper.readValue(additionalTextRaw, AdditionalText[].class);
            } catch (Exception e) {
                logger.error(e, "Could not parse additional text fields from string");
            }
        }

        return additionalTexts;
    }

    @Nullable
    public static Optin[] parseOptins(@Nullable String optinRaw) {
        Optin[] optins = null;

        if (!CommonUtils.isBlankString(optinRaw)) {

            ObjectMapper mapper = JsonMapperProvider.mapper;

            try {
                optins = mapper.readValue(optinRaw, Optin[].class);
            } catch (Exception e) {
                logger.error(e, "Could not parse optin fields from string");
            }
        }


        return optins;
    }

    @Nullable
    public static StringListHolder parseSelectList(@Nullable String rawSelectList) {

        StringListHolder selectList = null;

        try {
            if (!CommonUtils.isBlankString(rawSelectList)) {

                ObjectMapper mapper = JsonMapperProvider.mapper;

                // Input must be a JSON object. Jackson turns an untyped JSON array into an
                // ArrayList, which the cast below relies on, as in
                // {"label":"Size","values":["S","M"]}.
                Map listMap = mapper.readValue(rawSelectList, new TypeReference<Map<String, Object>>() {
                });

                final String label = (String) listMap.get("label");
                final ArrayList<String> values = (ArrayList<String>) listMap.get("values");

                // A blank label or a missing or empty values list returns null. A wrongly typed
                // field throws ClassCastException, which the outer catch logs before returning
                // null.
                if (!CommonUtils.isBlankString(label) && (values != null) && !values.isEmpty()) {
                    selectList = new StringListHolder(label, values);
                }
            }
        } catch (Exception e) {
            logger.error(e, "Exception thrown while converting select list string to map.");
        }

        return selectList;
    }

    public static void sortByLocation(@NonNull final ArrayList<Displayable> objectList, @Nullable final Location currentLocation) {
        logger.debug("Sorting by location, current location:" + currentLocation);

        // Without a current location the list is left in its existing order; otherwise it is
        // sorted in place by LocationDateComparator.
        if (currentLocation != null) {
            Collections.sort(objectList, new LocationDateComparator(currentLocation));
        }

        logger.debug("Sorted by location, current location:" + currentLocation);
    }

    @NonNull
    public static String formatDistanceUnits(@NonNull final Context context) {
        boolean metricMeasurement = context.getResources().getBoolean(R.bool.system_of_measurement_metric);
        // Picks the localized kilometres or miles heading from the same metric flag used by
        // formatDistanceFromApp.
        String distanceHeading = metricMeasurement ? CommonUtils.getLocalizedString(context, R.string.EE_UNIT_KILOMETRES) : CommonUtils.getLocalizedString(context, R.string.EE_UNIT_MILES);
        return distanceHeading;
    }

    public static boolean isBlankString(@Nullable final String aString) {
        return ((aString == null) || (aString.trim().length() <= 0));
    }

    public static boolean isImageUrl(@NonNull final String imageUrl) {

        String normalisedUrl = imageUrl.toLowerCase();

        // Matches the extensions anywhere in the lowercased URL, so a query or path segment such
        // as ".png?w=1" also counts as an image.
        return normalisedUrl.contains(".jpg") || normalisedUrl.contains(".jpeg") ||
                normalisedUrl.contains(".png") || normalisedUrl.contains(".gif") ||
                normalisedUrl.contains(".bmp") || normalisedUrl.contains(".webp");
    }

    @NonNull
    public static GlideUrl createUrlWithUserAgent(@Nullable final String accountId, @NonNull final String imageUrl) {

        try {
            // Despite the parameter name, the value is sent as the User-Agent header; a blank
            // value gives a GlideUrl with no extra headers.
            if (!isBlankString(accountId)) {
                LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
                headersBuilder.setHeader("User-Agent", accountId);
                return new GlideUrl(imageUrl, headersBuilder.build());
            } else {
                LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
                return new GlideUrl(imageUrl, headersBuilder.build());
            }
        } catch (Exception e) {
            logger.warn(e, "Exception found when getting user agent string from WebView");
            LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
            return new GlideUrl(imageUrl, headersBuilder.build());
        }
    }

    @NonNull
    public static ArrayList<Site> filterVisibleSites(@Nullable List<Site> rawSites) {

        // A new list is always returned, even for null input, so callers can iterate without
        // checks; the order of visible sites is kept.
        ArrayList<Site> filteredSites = new ArrayList<>();

        if (rawSites != null) {
            for (Site site : rawSites) {
                if (!site.isHidden()) {
                    filteredSites.add(site);
                }
            }
        }

        return filteredSites;
    }

    public static boolean isOfferAvailable(@Nullable final Offer aOffer) {
        // An offer counts as available only when it has a transaction id and its status is
        // AVAILABLE; a null offer gives false.
        return ((aOffer != null) && (aOffer.getTransactionId() != null) && (aOffer.getStatus() == OfferStatus.AVAILABLE));
    }

    public static boolean hasLimitedAvailability(List<OfferAvailability> availabilities) {

        boolean limitedAvailability = false;

        if (availabilities != null && !availabilities.isEmpty()) {
            // Several windows always mean limited availability. A single window is unlimited only
            // when it runs exactly from "00:00" to "23:59". For example, one window from "09:00"
            // to "17:00" gives true.
            if ((availabilities.size() > 1) || (availabilities.size() == 1 && (!availabilities.get(0).getStartTime().equals("00:00") || !availabilities.get(0).getEndTime().equals("23:59")))) {
                limitedAvailability = true;
            }
        }

        return limitedAvailability;
    }

    @Nullable
    public static String toMobileUrl(@NonNull String siteUrl) {

        String mobileUrl;

        // Only a URL with exactly one "://" is rewritten; anything else is returned unchanged.
        String[] splitSite = siteUrl.split("://");

        StringBuilder mobileUrlBuilder = new StringBuilder();

        if (splitSite.length == 2) {

            String scheme = splitSite[0].toLowerCase();
            String destination = splitSite[1];

            mobileUrlBuilder.append(scheme);
            mobileUrlBuilder.append("://m.");

            if (destination.regionMatches(true, 0, "www.", 0, 4)) {
                String mainDestination = destination.substring(4);
                mobileUrl = mobileUrlBuilder.append(mainDestination).toString();
            } else if (destination.regionMatches(true, 0, "m.", 0, 2)) {
                //no need to change this
                mobileUrl = siteUrl;
            } else {
                mobileUrl = mobileUrlBuilder.append(destination).toString();
            }
        } else {
            mobileUrl = siteUrl;
        }

        return mobileUrl;
    }

    @NonNull
    public static ArrayList<Displayable> getSearchDisplayables(@NonNull final WhiteLabelApplication application) {
        ArrayList<Displayable> displayables = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>();

        // The user's own items come first, so when the search list holds an entry with the same
        // key, the user's copy is kept.
        ArrayList<Displayable> concatenatedObjectList = new ArrayList<>(application.dataStore.getMyStuff());
        concatenatedObjectList.addAll(new ArrayList(application.dataStore.getListForKey("list.searchdisp.")));

        for (Displayable entry : concatenatedObjectList) {
            // Keys already seen are skipped; keys is a list, so each check scans it, which costs
            // quadratic time for long inputs.
            if (!keys.contains(entry.getKey())) {
                keys.add(entry.getKey());
                displayables.add(entry);
            }
        }

        return displayables;
    }

    @NonNull
    public static ArrayList<Displayable> filterDisplayables(@NonNull List<?> aObjs) {
        ArrayList<Displayable> filtered = new ArrayList<>();

        Displayable cur = null;

        for (Object displayable : aObjs) {
            // Entries for which Displayable.create returns null are dropped silently, and input
            // order is kept.
            if ((cur = Displayable.create(displayable)) != null) {
                filtered.add(cur);
            }
        }

        return filtered;
    }

    @NonNull
    public static ArrayList<Displayable> excludeKnownDisplayables(@Nullable final WhiteLabelApplication application, @NonNull List<?> rawObjects) {

        ArrayList<Displayable> excludingKnownObjects = new ArrayList<>();

        // A null application gives an empty list after logging, not the raw objects.
        if (application != null) {

            Displayable cur = null;

            for (Object object : rawObjects) {
                if ((cur = Displayable.create(object)) != null) {
                    boolean found = false;

                    for (Displayable knownDisplayable : (List<Displayable>) application.dataStore.getMyStuff()) {
                        // An object is excluded when any of the user's items has the same key, so
                        // only objects not already among them are returned.
                        if (cur.hasSameKey(knownDisplayable)) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        excludingKnownObjects.add(Displayable.create(object));
                    }
                } else {
                    logger.error("Displayable is null");
                }
            }
        } else {
            logger.error("Application is null");
        }

        return excludingKnownObjects;

    }

}
