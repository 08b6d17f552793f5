// Stand-in for a Firebase Crashlytics static helper under its short name (not served here):
// n(context, name, type) looks a resource id up in the app's package (0 when absent).
package jb;

import android.content.Context;

public final class f_2 {
    private f_2() {}

    public static int n(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
