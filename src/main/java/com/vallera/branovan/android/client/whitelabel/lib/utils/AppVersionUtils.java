package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;

import logging.LogHolder;

public abstract class AppVersionUtils {

    /**
     * Read once when the class loads. Every version check in this class compares against this
     * value.
     */
    public static final int sdkVersion = Build.VERSION.SDK_INT;


    /**
     * Never returns null.
     */
    public static String getAppVersionName(Application whiteLabelApplication) {
        String versionName = null;
        try {
            PackageInfo pInfo = whiteLabelApplication.getPackageManager().getPackageInfo(whiteLabelApplication.getPackageName(), 0);
            // String.valueOf turns a null versionName into the text "null". So "0.x" is returned
            // only when the package lookup throws.
            versionName = String.valueOf(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogHolder.logger.warn(e, "Could not find name for appid");
        }

        return versionName != null ? versionName : "0.x";
    }

    /**
     * Check if the app version is at least as high as the specified minimum version.
     * @param whiteLabelApplication The {@link WhiteLabelApplication}.
     * @param minimumVersion The minimum version to check for.
     * @return <code>true</code> if the app version is at least as high as the minimum version, or if the
     * versions cannot be compared.
     */
    public static boolean isAppVersionAtLeast(WhiteLabelApplication whiteLabelApplication, String minimumVersion) {
        // Fails open. A null minimum, a version that parses to null, or any exception all count as
        // "at least".
        LogHolder.logger.info("Version: %s", minimumVersion);
        if (minimumVersion == null) {
            return true;
        }
        try {
            // The installed name goes through extractVersionString before parsing. The minimum is
            // parsed as given.
            Version appVersion = Version.parse(CommonUtils.extractVersionString(getAppVersionName(whiteLabelApplication)));
            Version minVersion = Version.parse(minimumVersion);
            boolean atLeast = (appVersion == null || minVersion == null) || (appVersion.compareWith(minVersion) >= 0);
            LogHolder.logger.info("Compared %s >= %s = %s", appVersion, minVersion, atLeast);
            return atLeast;
        } catch (Exception ex) {
            LogHolder.logger.error(ex, "failed to check if has minimum version");
        }
        // Reached only after an exception has been logged.
        return true;
    }


    /**
     * Convenience method to retrieve the {@link WhiteLabelApplication} from an {@link Activity}.
     * @param activity {@link Activity} from which to retrieve the {@link WhiteLabelApplication}
     * @return {@link WhiteLabelApplication} of the supplied {@link Activity}
     */
    public static WhiteLabelApplication getWhiteLabelApp(Activity activity) {
        // Throws ClassCastException if the activity's application is not a WhiteLabelApplication.
        return (WhiteLabelApplication) activity.getApplication();
    }

    /**
     * Convenience method to retrieve the {@link WhiteLabelApplication} from the {@link Context}.
     * @param context {@link Context} from which to retrieve the {@link WhiteLabelApplication}, but having first
     * called {@link Context#getApplicationContext()} on it.
     * @return {@link WhiteLabelApplication} extracted from the supplied {@link Context}, or <code>null</code>
     * if the supplied {@link Context} is <code>null</code>
     * @see #getWhiteLabelApp(Activity)
     */
    public static WhiteLabelApplication getWhiteLabelAppFromContext(Context context) {
        // Casts the application context, not the context itself. An Activity passed in still
        // yields its application.
        return (context != null) ? (WhiteLabelApplication) context.getApplicationContext() : null;
    }

    public static boolean isLollipopOrLater() {
        // The SDK checks compare against sdkVersion, which is read once, rather than reading Build
        // each time.
        return sdkVersion >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshmallowOrLater() {
        return sdkVersion >= android.os.Build.VERSION_CODES.M;
    }

}
