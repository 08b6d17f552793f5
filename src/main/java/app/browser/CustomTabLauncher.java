package app.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens a URL in a Chrome custom tab. Returns false when there is no activity or no app that can
 * show the URL, so the caller can fall back to the in-app web view.
 */
public final class CustomTabLauncher {

    public boolean launch(Activity activity, Uri uri, CustomTabsIntent customTabsIntent) {
        if (activity == null || uri == null || customTabsIntent == null) {
            return false;
        }
        Intent probe = new Intent(Intent.ACTION_VIEW, uri);
        if (probe.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        customTabsIntent.launchUrl(activity, uri);
        return true;
    }
}
