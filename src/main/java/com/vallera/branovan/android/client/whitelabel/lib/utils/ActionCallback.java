/*
 * Acts as a PaymentResultListener whose success callback does nothing. Its failure callback,
 * chosen by kind, either opens the system app-details settings screen for the activity held in
 * target or runs target as a Runnable, logging anything that throws.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import timber.log.Timber;

/**
 * Either opens the app's settings page or runs the given action.
 */
public final class ActionCallback implements PaymentResultListener {
    /**
     * 0 selects the settings screen; any other value selects the Runnable path.
     */
    public final int kind;
    public final Object target;

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {
        switch (kind) {
            case 0: {
                // This cast is outside any try, so a target that is not this activity type throws
                // ClassCastException to the caller.
                WhiteLabelMainActivity activity = (WhiteLabelMainActivity) target;
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The URI has the form package:<name>, which points the settings screen at this
                // app.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                return;
            }
            default:
                // A ClassCastException from a target that is not a Runnable is caught and logged
                // here too.
                try {
                    ((Runnable) target).run();
                }
                catch (Exception errr) {
                    Object[] _nullArray = {};
                    Timber.e(errr, "Exception when calling on right button clicked", _nullArray);
                }
                return;
        }
    }

    public ActionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
