// Stand-in for a static helper the shrinker filed under Google's measurement package as l3 (no
// served jar has it). Its callers (BaseFragment.onBackPressed, SiteLocatorFragment,
// SdkMessageListener after a password reset) call a(activity) and read a boolean: read from those
// callers, it hides the soft keyboard of the activity's focused view and returns whether it was
// shown (InputMethodManager.hideSoftInputFromWindow). A null activity or no focused view gives
// false.
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class l3 {
    private l3() {}

    public static boolean a(Activity activity) {
        if (activity == null) {
            return false;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
