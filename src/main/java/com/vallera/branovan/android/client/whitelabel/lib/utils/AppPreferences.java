/*
 * Stores the app's persistent state in one private SharedPreferences file: saved map position, the
 * serialized client configuration, login and registration flags, wallet sync status,
 * web-forwarding data and pending actions. Most methods read or write a single key and use
 * apply(), so the change is visible in memory at once and reaches disk in the background; save()
 * calls commit() instead. The configuration is kept as a JSON string: saveAppConfiguration
 * serializes the configuration map with the shared Jackson mapper, and getAppConfiguration parses
 * it back into a new ClientSettings. Notification state is not stored here; it is worked out on
 * each call from the permission helper and the system notification manager.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import androidx.core.app.NotificationManagerCompat;
import com.fasterxml.jackson.core.type.TypeReference;
import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;

import com.vallera.branovan.android.client.whitelabel.lib.model.ClientSettings;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.sdk.model.Beacon;
import com.vallera.branovan.android.sdk.model.Configuration;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import timber.log.Timber;

/**
 * Utility wrapper for the app's preferences. Can be used to share and persist app data between fragments
 * and activities.
 */
public final class AppPreferences {
    /**
     * Each key is the fully qualified class name plus a suffix. Because the prefix comes from
     * getName(), renaming or moving this class changes every key and leaves values saved earlier
     * unreachable. Changing a suffix string has the same effect for that one value, while renaming
     * only the constant is harmless.
     */
    public static final String mapLastLat = AppPreferences.class.getName() + ".mapLastLat";
    public static final String mapLastLon = AppPreferences.class.getName() + ".mapLastLon";
    public static final String mapLastSite = AppPreferences.class.getName() + ".mapLastSite";
    public static final String appConfiguration = AppPreferences.class.getName() + ".appConfiguration";
    public static final String lastDetailKey = AppPreferences.class.getName() + ".lastDetailKey";
    public static final String lastWelcomeImageShown = AppPreferences.class.getName() + ".lastWelcomeImageShown";
    /**
     * The stored suffix is longer than the constant name; lookups use the string, so it must stay
     * exactly as it is.
     */
    public static final String backgroundLocationRationaleShown = AppPreferences.class.getName() + ".hasShownBackgroundLocationPermissionsRationaleFirstTime";
    public static final String totalWalletCount = AppPreferences.class.getName() + ".totalWalletCount";
    public static final String lastWalletCount = AppPreferences.class.getName() + ".lastWalletCount";
    public static final String unreadWalletCountPushEnabled = AppPreferences.class.getName() + ".unreadWalletCountPushEnabled";
    public static final String unreadWalletCountPushDisabled = AppPreferences.class.getName() + ".unreadWalletCountPushDisabled";
    public static final String lastChannelKey = AppPreferences.class.getName() + ".lastChannelKey";
    public static final String lastKnownLocationLat = AppPreferences.class.getName() + ".lastKnownLocationLat";
    public static final String lastKnownLocationLon = AppPreferences.class.getName() + ".lastKnownLocationLon";
    /**
     * Only a prefix: getFenceDwellMinutes appends the beacon's site key, so each site has its own
     * entry.
     */
    public static final String fenceDwellPrefix = AppPreferences.class.getName() + ".fenceDwellPrefix";
    public static final String facebookRegistration = AppPreferences.class.getName() + ".facebookRegistration";
    public static final String facebookToken = AppPreferences.class.getName() + ".facebookToken";
    public static final String facebookUser = AppPreferences.class.getName() + ".facebookUser";
    public static final String azureUser = AppPreferences.class.getName() + ".azureUser";
    public static final String googleRegistration = AppPreferences.class.getName() + ".googleRegistration";
    public static final String googleUser = AppPreferences.class.getName() + ".googleUser";
    public static final String email = AppPreferences.class.getName() + ".email";
    public static final String lastVersionNotifiedUpdate = AppPreferences.class.getName() + ".lastVersionNotifiedUpdate";
    public static final String externalLoginType = AppPreferences.class.getName() + ".externalLoginType";
    public static final String walletSyncDate = AppPreferences.class.getName() + ".walletSyncDate";
    public static final String walletSyncSuccess = AppPreferences.class.getName() + ".walletSyncSuccess";
    public static final String webForwardingReturnUrl = AppPreferences.class.getName() + ".webForwardingReturnUrl";
    public static final String webForwardingDisplayAttributes = AppPreferences.class.getName() + ".webForwardingDisplayAttributes";
    public static final String webForwardingOriginalUrl = AppPreferences.class.getName() + ".webForwardingOriginalUrl";
    public static final String webForwardingTitle = AppPreferences.class.getName() + ".webForwardingTitle";
    public static final String webForwardingUsePost = AppPreferences.class.getName() + ".webForwardingUsePost";
    public static final String webForwardingRefreshable = AppPreferences.class.getName() + ".webForwardingRefreshable";
    public static final String showDeleteDialog = AppPreferences.class.getName() + ".showDeleteDialog";
    /**
     * The stored suffix is spelled usePostforReturnURL, with different casing from the constant
     * name. clearWebForwarding removes it together with the web-forwarding keys.
     */
    public static final String usePostForReturnUrl = AppPreferences.class.getName() + ".usePostforReturnURL";
    public static final String selectedHeroKey = AppPreferences.class.getName() + ".selectedHeroKey";
    public static final String previousLaunchVersion = AppPreferences.class.getName() + ".previousLaunchVersion";
    public static final String membershipCardNotFromOrientationChange = AppPreferences.class.getName() + ".membershipCardNotFromOrientationChange";

    /**
     * Backed by the private file named w1, which the constructor opens; every accessor here goes
     * through this one instance.
     */
    public final SharedPreferences preferences;
    /**
     * Used to build ClientSettings, to reach the notification service and to create
     * NotificationManagerCompat.
     */
    public final Context context;
    /**
     * Consulted only for the POST_NOTIFICATIONS check in hasNotificationsEnabled.
     */
    public final PermissionHelper permissionChecker;

    public AppPreferences(final Context context,
                          final PermissionHelper permissionChecker) {
        // MODE_PRIVATE limits the file to this app. Every reader must use the same file name,
        // because another name opens a separate, empty store.
        this.preferences = context.getSharedPreferences("w1", Context.MODE_PRIVATE);
        this.context = context;
        this.permissionChecker = permissionChecker;
    }

    /**
     * Returns null when nothing is saved or when the stored JSON can't be parsed. Otherwise it
     * builds a new ClientSettings on every call, so two callers never receive the same instance.
     */
    public ClientSettings getAppConfiguration() {
        ClientSettings settings = null;
        String serializedConfg = this.preferences.getString(appConfiguration, null);
        if (serializedConfg != null) {
            try {
                // The anonymous TypeReference subclass keeps the generic type, so Jackson returns
                // a map of string keys to plain values such as nested maps, lists, strings and
                // numbers.
                HashMap configurationMap = JsonMapperProvider.mapper.readValue(serializedConfg, new TypeReference<HashMap<String, Object>>() {
                });
                settings = new ClientSettings(context, Configuration.get(configurationMap));
            } catch (final Exception e) {
                Timber.e(e, "Could not deserialize appconfiguration!");
            }
        }
        return settings;
    }

    /**
     * Returns the minutes since the stored entry time for the beacon's site, using integer
     * division: an entry stored 150,000 ms ago gives 2. With no entry, the default -1 is returned
     * unchanged, and a stored value of 0 or less is also returned as it is.
     */
    public long getFenceDwellMinutes(final Beacon beacon) {
        String key = fenceDwellPrefix + beacon.getSiteKey();
        long lastEnter = preferences.getLong(key, -1);
        if (lastEnter > 0) {
            return (System.currentTimeMillis() - lastEnter) / 60_000;
        }
        return lastEnter;
    }

    /**
     * Reads the stored name and converts it back to an int through StringHelpers. When the name is
     * absent or the parse throws, the result is the default 4.
     */
    public int getLoginType() {
        String current = preferences.getString(externalLoginType, null);
        int externalLoginType = 4;

        try {
            externalLoginType = StringHelpers.parseExternalLoginType(current);
        } catch (Exception e) {
            // unknown or missing value keeps the default login type
        }

        return externalLoginType;
    }

    /**
     * Returns a Location only when both stored coordinates are non-zero. A missing key reads as 0
     * and gives null, so a position whose latitude or longitude is exactly 0 also comes back as
     * null. The values are read as floats, so the coordinates carry float precision only.
     */
    public Location getLastKnownLocation() {
        float lat = preferences.getFloat(lastKnownLocationLat, 0f);
        float lon = preferences.getFloat(lastKnownLocationLon, 0f);
        if (BigDecimal.valueOf(lat).compareTo(BigDecimal.ZERO) != 0 && BigDecimal.valueOf(lon).compareTo(BigDecimal.ZERO) != 0) {
            // The provider string is just this class's simple name; the location carries no time
            // or accuracy.
            Location location = new Location(AppPreferences.class.getSimpleName());
            location.setLatitude(lat);
            location.setLongitude(lon);
            return location;
        }
        return null;
    }

    /**
     * Returns false as soon as any check fails. On API 33 and later it checks the runtime
     * POST_NOTIFICATIONS permission. On API 26 and later it also checks the app-wide switch and
     * the importance of every channel, so a single muted channel makes the whole answer false. If
     * there are no channels, the loop is skipped and the result is true. Below API 26 it uses
     * NotificationManagerCompat.
     */
    public boolean hasNotificationsEnabled() {
        if (AppVersionUtils.sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            if (!permissionChecker.isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)) {
                return false;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            if (!nm.areNotificationsEnabled()) {
                return false;
            }
            for (NotificationChannel channel : nm.getNotificationChannels()) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }
            return true;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Removes all web-forwarding keys and the return-URL POST flag in one editor, so they
     * disappear together; keys that are already absent are simply ignored.
     */
    public void clearWebForwarding() {
        preferences.edit()
                .remove(webForwardingReturnUrl)
                .remove(webForwardingDisplayAttributes)
                .remove(webForwardingOriginalUrl)
                .remove(webForwardingTitle)
                .remove(webForwardingUsePost)
                .remove(webForwardingRefreshable)
                .remove(usePostForReturnUrl)
                .apply();
    }

    /**
     * An empty configuration map removes the stored value instead of writing an empty JSON object,
     * so getAppConfiguration then returns null. If serialization fails, the error is logged and
     * the value stored before stays in place.
     */
    public void saveAppConfiguration(ClientSettings settings) {
        // settings and its configuration must both be non-null; if either is null, this line
        // throws a NullPointerException.
        Map<String, Object> map = settings.configuration.asMap();
        if (map.isEmpty()) {
            preferences.edit().remove(appConfiguration).apply();
        } else {
            try {
                String serializedConfig = JsonMapperProvider.mapper.writeValueAsString(map);
                preferences.edit().putString(appConfiguration, serializedConfig).apply();
            } catch (final Exception e) {
                Timber.e(e, "Could not serialize appconfiguration!");
            }
        }
    }

    /**
     * A null key removes the entry, so readers see it as absent.
     */
    public void setLastDetailKey(String detailKey) {
        if (detailKey != null) {
            preferences.edit().putString(lastDetailKey, detailKey).apply();
        } else {
            preferences.edit().remove(lastDetailKey).apply();
        }
    }

    /**
     * The date and the success flag go through one editor, so both change in the same apply. The
     * date is stored as epoch milliseconds.
     */
    public void markWalletSynced() {
        SharedPreferences.Editor editor = preferences.edit();
        long time = new Date().getTime();
        editor.putLong(walletSyncDate, time);
        editor.putBoolean(walletSyncSuccess, true);
        editor.apply();
    }

    /**
     * Removes only the token; the registration and user flags stay as they are.
     */
    public void clearFacebookToken() {
        preferences.edit().remove(facebookToken).apply();
    }

    public void clearFacebookRegistration() {
        preferences.edit().remove(facebookRegistration).apply();
    }

    /**
     * Removes only the registration flag; googleUser is a separate key and is left unchanged.
     */
    public void clearGoogleRegistration() {
        preferences.edit().remove(googleRegistration).apply();
    }

    /**
     * Returns null when no site has been saved or after a null site was written.
     */
    public String getMapLastSite() {
        return preferences.getString(mapLastSite, null);
    }

    /**
     * Registration and user flags are separate keys, each reading false when absent. A caller that
     * changes sign-in state has to set or clear each one it cares about.
     */
    public boolean isFacebookRegistered() {
        return preferences.getBoolean(facebookRegistration, false);
    }

    public boolean isGoogleRegistered() {
        return preferences.getBoolean(googleRegistration, false);
    }

    public boolean isAzureUser() {
        return preferences.getBoolean(azureUser, false);
    }

    /** Set while the consumer is signed in with Facebook (setFacebookUser; cleared on logout). */
    public boolean isFacebookUser() {
        return preferences.getBoolean(facebookUser, false);
    }

    public boolean isGoogleUser() {
        return preferences.getBoolean(googleUser, false);
    }

    /**
     * Stores the name that StringHelpers gives the type, not the number. getLoginType parses it
     * back and uses 4 when that fails.
     */
    public void setLoginType(int externalLoginType) {
        preferences.edit().putString(AppPreferences.externalLoginType, StringHelpers.getExternalLoginName(externalLoginType)).apply();
    }

    public void setFacebookRegistration(boolean value) {
        preferences.edit().putBoolean(facebookRegistration, value).apply();
    }

    public void setFacebookUser(boolean value) {
        preferences.edit().putBoolean(facebookUser, value).apply();
    }

    public void setGoogleUser(boolean value) {
        preferences.edit().putBoolean(googleUser, value).apply();
    }

    /**
     * A null site is accepted; putString with null acts like remove, so getMapLastSite then
     * returns null.
     */
    public void setMapLastSite(String site) {
        preferences.edit().putString(mapLastSite, site).apply();
    }

    /**
     * Resets only the success flag; the last sync time written by markWalletSynced stays.
     */
    public void clearWalletSyncSuccess() {
        preferences.edit().putBoolean(walletSyncSuccess, false).apply();
    }

    /*
     * Account state flags and the two pending post-registration actions (RegisterCallback,
     * UpdateConsumerCallback). Each is one boolean under this class's key prefix; an absent key
     * reads false.
     */
    public static final String loggedIn = AppPreferences.class.getName() + ".loggedIn";
    public static final String anonymous = AppPreferences.class.getName() + ".anonymous";
    public static final String pendingFirstAction = AppPreferences.class.getName() + ".pendingFirstAction";
    public static final String firstActionHandled = AppPreferences.class.getName() + ".firstActionHandled";
    public static final String pendingSecondAction = AppPreferences.class.getName() + ".pendingSecondAction";
    public static final String secondActionHandled = AppPreferences.class.getName() + ".secondActionHandled";

    public boolean isLoggedIn() {
        return preferences.getBoolean(loggedIn, false);
    }

    /**
     * To isLoggedIn, writing false looks the same as calling logout(); the difference is that
     * logout leaves no key behind.
     */
    public void setLoggedIn(boolean value) {
        preferences.edit().putBoolean(loggedIn, value).apply();
    }

    /** Removes the logged-in flag (an absent flag reads false). */
    public void logout() {
        preferences.edit().remove(loggedIn).apply();
    }

    /*
     * Registered flag (Task reads it next to isLoggedIn) and the session clean-up RegisterFragment's
     * logout paths run before the platform answers (FragmentClickListener default kind,
     * AccountActionListener kind 0). The only consumer data kept here is the e-mail, the only
     * token the Facebook token.
     */
    public static final String registered = AppPreferences.class.getName() + ".registered";

    public boolean isRegistered() {
        return preferences.getBoolean(registered, false);
    }

    public void setRegistered(boolean value) {
        preferences.edit().putBoolean(registered, value).apply();
    }

    /** Forgets the stored consumer e-mail. */
    public void clearConsumer() {
        preferences.edit().remove(email).apply();
    }

    /** Forgets the stored sign-in token (the Facebook token). */
    public void clearTokens() {
        clearFacebookToken();
    }

    /** Logged-in and registered flags, stored consumer and token are dropped. */
    public void clearSession() {
        // Each step applies its own edit, so these are four separate writes. The anonymous flag,
        // the login type and the registration and user flags are not touched.
        clearConsumer();
        clearTokens();
        // The flags are set to false instead of being removed; readers see the same result either
        // way.
        setLoggedIn(false);
        setRegistered(false);
    }

    /** Writes the preferences to disk now (commit) instead of in the background. */
    public void save() {
        preferences.edit().commit();
    }

    public boolean isAnonymous() {
        return preferences.getBoolean(anonymous, false);
    }

    public void setAnonymous(boolean value) {
        preferences.edit().putBoolean(anonymous, value).apply();
    }

    public void clearAnonymous() {
        preferences.edit().remove(anonymous).apply();
    }

    public boolean hasPendingFirstAction() {
        return preferences.getBoolean(pendingFirstAction, false);
    }

    /** The pending first action is taken: its flag is removed. */
    public void consumeFirstAction() {
        preferences.edit().remove(pendingFirstAction).apply();
    }

    /**
     * The handled flag is independent of the pending flag: consumeFirstAction does not set it, so
     * a caller that needs both must call both.
     */
    public void setFirstActionHandled(boolean value) {
        preferences.edit().putBoolean(firstActionHandled, value).apply();
    }

    public boolean hasPendingSecondAction() {
        return preferences.getBoolean(pendingSecondAction, false);
    }

    /** The pending second action is taken: its flag is removed. */
    public void consumeSecondAction() {
        preferences.edit().remove(pendingSecondAction).apply();
    }

    /**
     * As with the first action, consuming the pending second action leaves this flag unchanged.
     */
    public void setSecondActionHandled(boolean value) {
        preferences.edit().putBoolean(secondActionHandled, value).apply();
    }
}
