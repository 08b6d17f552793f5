// Stand-in for Material's datepicker CalendarItemStyle.create(context, styleResId) under a shrinker short
// name filed in AppCompat's package (CalendarItemStyle is package-private in Material, so no package
// exposes it): b(context, resId) gives the style's resource id holder. c_2(Context) builds the calendar
// style from it.
package androidx.appcompat.widget;

import android.content.Context;

public final class r_2 {
    public final int styleResId;

    private r_2(int styleResId) {
        this.styleResId = styleResId;
    }

    public static r_2 b(Context context, int styleResId) {
        return new r_2(styleResId);
    }
}
