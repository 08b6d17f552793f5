/*
 * Eight untyped slots, a to h, whose meaning depends on which constructor filled them. The
 * constructors serve as a builder for a BuildReport, a location-permission helper bound to an
 * activity, a set of LRU caches for Kotlin reflection, a bundle of Material calendar styles, and
 * plain data holders. Each method casts the slots to the types one particular constructor stores.
 * Calling it on an instance built another way throws ClassCastException, except where slots are
 * simply null.
 */
package android.support.v4.media;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.view.View;

import androidx.appcompat.widget.r_2;
import androidx.lifecycle.n0_2;

import app.buildinfo.BuildReport;
import app.buildinfo.ContentFragment;
import app.buildinfo.Displayable;
import app.buildinfo.ReportSession;
import app.flow.MainView;

import com.fasterxml.jackson.databind.util.LRUMap;

import kotlin.jvm.functions.Function0;

import kotlin.reflect.KFunction;
import kotlin.reflect.jvm.ReflectJvmMapping;

import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.ActivityHost;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.utils.PermissionRequestLambda;
import com.vallera.branovan.android.client.whitelabel.lib.utils.SettingsOrPermissionClickListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;


public final class c_2 {
    /**
     * Slot types are fixed only by the constructor used; no method checks them before casting.
     */
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;

    /**
     * The cast throws ClassCastException unless displayable is a BuildReport; all eight fields are
     * copied as is.
     */
    public c_2(Displayable displayable) {
        BuildReport report = (BuildReport) displayable;
        this.a = report.sdkVersion;
        this.b = report.gmpAppId;
        this.c = report.platform;
        this.d = report.installationUuid;
        this.e = report.buildVersion;
        this.f = report.displayVersion;
        this.g = report.session;
        this.h = report.contentFragment;
    }

    /**
     * Each missing required slot adds a space and its name to the message, which starts empty.
     * Example: a and c null give "Missing required properties: sdkVersion platform". Slots g and h
     * are optional and may stay null.
     */
    public final BuildReport a() {
        String str = "";
        if (((String) this.a) == null) {
            str = " sdkVersion";
        }
        if (((String) this.b) == null) {
            str = str.concat(" gmpAppId");
        }
        if (((Integer) this.c) == null) {
            str = b_2.j(str, " platform");
        }
        if (((String) this.d) == null) {
            str = b_2.j(str, " installationUuid");
        }
        if (((String) this.e) == null) {
            str = b_2.j(str, " buildVersion");
        }
        if (((String) this.f) == null) {
            str = b_2.j(str, " displayVersion");
        }
        if (str.isEmpty()) {
            return new BuildReport((String) this.a, (String) this.b, (Integer) this.c, (String) this.d, (String) this.e, (String) this.f, (ReportSession) this.g, (ContentFragment) this.h);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Needs the activity constructor: h must be a Function0 returning Boolean. When it returns
     * false, a snackbar with two localized strings is shown on the current fragment view and true
     * is returned; when it returns true nothing is shown and false is returned.
     */
    public final boolean b() {
        if (!(Boolean) ((Function0) this.h).invoke()) {
            View view = ((WhiteLabelMainActivity) ((ActivityHost) this.b)).getCurrentFragmentView();
            Intrinsics.checkNotNullExpressionValue(view, "activity.findRootView()");
            WhiteLabelViewUtils.showSnack(CommonUtils.getLocalizedString((WhiteLabelApplication) this.a, R.string.EE_LOCATION_SETTINGS_DENIED_REMINDER_MESSAGE), view, 0, CommonUtils.getLocalizedString((WhiteLabelApplication) this.a, R.string.EE_LOCATION_SETTINGS_REMINDER_ACTION), new SettingsOrPermissionClickListener(this, 0));
            return true;
        }
        return false;
    }

    // Looks the constructor up in the cache; a value stored meanwhile by another caller wins.
    public final KFunction c(Constructor constructor) {
        // Uses slot b, so only the int constructor's LRUMap fits. A constructor with no Kotlin
        // function is never cached, so each call repeats the lookup and returns null.
        KFunction tagChannel = (KFunction) ((LRUMap) this.b).get(constructor);
        if (tagChannel == null && (tagChannel = ReflectJvmMapping.getKotlinFunction(constructor)) != null) {
            KFunction existing = (KFunction) ((LRUMap) this.b).putIfAbsent(constructor, tagChannel);
            if (existing != null) {
                return existing;
            }
        }
        return tagChannel;
    }

    public c_2(int i) {
        // All eight maps get i as both initial and maximum size; c() here reads only b.
        this.a = new LRUMap(i, i);
        this.b = new LRUMap(i, i);
        this.c = new LRUMap(i, i);
        this.d = new LRUMap(i, i);
        this.e = new LRUMap(i, i);
        this.f = new LRUMap(i, i);
        this.g = new LRUMap(i, i);
        this.h = new LRUMap(i, i);
    }

    public c_2(WhiteLabelApplication whiteLabelApplication, ActivityHost activityHost, MainView mainView) {
        Intrinsics.checkNotNullParameter(whiteLabelApplication, "application");
        Intrinsics.checkNotNullParameter(activityHost, "activity");
        // Kotlin checks throw on any null argument, naming it. The four PermissionRequestLambda
        // objects and the n0_2 in h each receive this instance, so they can reach the application
        // and activity slots.
        Intrinsics.checkNotNullParameter(mainView, "navigator");
        this.a = whiteLabelApplication;
        this.b = activityHost;
        this.c = mainView;
        this.d = new PermissionRequestLambda(this, 2);
        this.e = new PermissionRequestLambda(this, 3);
        this.f = new PermissionRequestLambda(this, 1);
        this.g = new PermissionRequestLambda(this, 0);
        this.h = new n0_2(this, 10);
    }

    public c_2(String first, String second, ArrayList list, String third, String fourth, String fifth, String sixth, k3_2 measurement) {
        // Stores every argument directly; the list is kept by reference, not copied.
        this.a = first;
        this.b = second;
        this.c = list;
        this.d = third;
        this.e = fourth;
        this.f = fifth;
        this.g = sixth;
        this.h = measurement;
    }

    public c_2(Context context) {
        // A missing attribute yields resource id 0 for each slot. The indices are Material's
        // named styleable constants, which stay right whatever order aapt gives the attributes.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(MaterialAttributes.resolveOrThrow(context, R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName()), com.google.android.material.R.styleable.MaterialCalendar);
        // Each style resource id is passed through r_2.b. The slot order is a day, g invalid day,
        // b selected day, c today, then d, e and f for the year variants.
        this.a = r_2.b(context, obtainStyledAttributes.getResourceId(com.google.android.material.R.styleable.MaterialCalendar_dayStyle, 0));
        this.g = r_2.b(context, obtainStyledAttributes.getResourceId(com.google.android.material.R.styleable.MaterialCalendar_dayInvalidStyle, 0));
        this.b = r_2.b(context, obtainStyledAttributes.getResourceId(com.google.android.material.R.styleable.MaterialCalendar_daySelectedStyle, 0));
        this.c = r_2.b(context, obtainStyledAttributes.getResourceId(com.google.android.material.R.styleable.MaterialCalendar_dayTodayStyle, 0));
        ColorStateList colors = MaterialResources.getColorStateList(context, obtainStyledAttributes, com.google.android.material.R.styleable.MaterialCalendar_rangeFillColor);
        this.d = r_2.b(context, obtainStyledAttributes.getResourceId(com.google.android.material.R.styleable.MaterialCalendar_yearStyle, 0));
        this.e = r_2.b(context, obtainStyledAttributes.getResourceId(com.google.android.material.R.styleable.MaterialCalendar_yearSelectedStyle, 0));
        this.f = r_2.b(context, obtainStyledAttributes.getResourceId(com.google.android.material.R.styleable.MaterialCalendar_yearTodayStyle, 0));
        Paint paint = new Paint();
        // h holds a Paint whose color is the default color of the range fill state list.
        this.h = paint;
        paint.setColor(colors.getDefaultColor());
        // Recycled only after every read, including the color lookup, since the TypedArray must
        // not be read after recycle.
        obtainStyledAttributes.recycle();
    }

    public c_2(String str) {
        // Sets only h, to a new empty map, and a, to the string; the other six slots stay null.
        this.h = new HashMap<>();
        this.a = str;
    }

    /**
     * Leaves all slots null; a() on such an instance throws IllegalStateException naming all six
     * required properties.
     */
    public c_2() {
    }
}
