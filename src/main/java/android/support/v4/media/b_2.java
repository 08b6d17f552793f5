package android.support.v4.media;

import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import bindings.ClassBinding;

import com.google.android.gms.internal.clearcut.k0_2;
import com.google.android.gms.internal.measurement.z4_2;
import com.microsoft.identity.common.java.logging.Logger;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;

import enums.EnumOrdinals;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class b_2 {

    // States are 1-based: REMOVED, VISIBLE, GONE, INVISIBLE.
    public static final void a(int i, View view) {
        if (i == 0) {
            throw null;
        }
        // Converts the 1-based state to a 0-based index; a state of 0 has already thrown above.
        int index = i - 1;
        if (index == 0) {
            // Removal happens only when the view has a parent; a detached view is left as it is,
            // with nothing logged.
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + viewGroup);
                }
                viewGroup.removeView(view);
            }
        } else if (index == 1) {
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
            }
            // Indexes above 3 change nothing.
            view.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
            }
            view.setVisibility(View.GONE);
        } else if (index == 3) {
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
            }
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps a View visibility constant to a 1-based state: VISIBLE (0) gives 2, INVISIBLE (4) gives
     * 4, GONE (8) gives 3, and any other int throws. Example: b(8) returns 3, which E names
     * "GONE".
     */
    public static int b(int i) {
        if (i == 0) {
            return 2;
        }
        if (i == 4) {
            return 4;
        }
        if (i == 8) {
            return 3;
        }
        throw new IllegalArgumentException(StringHelpers.concatWithInt("Unknown visibility ", i));
    }

    /**
     * A fully transparent view that is still VISIBLE counts as state 4 (INVISIBLE); for instance
     * alpha 0 with visibility 0 yields 4 instead of 2.
     */
    public static int c(View view) {
        if (view.getAlpha() == 0.0f && view.getVisibility() == View.VISIBLE) {
            return 4;
        }
        return b(view.getVisibility());
    }

    /**
     * StringBuilder.append(Object) goes through String.valueOf, so a null fragment appears as
     * "null".
     */
    public static String h(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String i(String prefix, Class type) {
        return new StringBuilder(prefix).append(type).toString();
    }

    public static String j(String first, String second) {
        return first + second;
    }

    public static String k(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Appends to the caller's builder, which stays changed, and returns all of its text, including
     * whatever it held before the call.
     */
    public static String l(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending.
     */
    public static StringBuilder m(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder n(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder o(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static HashMap p(Class key, ClassBinding binding) {
        HashMap map = new HashMap<>();
        map.put(key, binding);
        return map;
    }

    /**
     * Copies the map before wrapping it, so later changes to the argument do not show through the
     * returned read-only view.
     */
    public static Map q(HashMap map) {
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    /**
     * Changes the caller's builder, then passes the built text as the Logger's first argument and
     * message as its second; z does the same at warn level.
     */
    public static void w(StringBuilder builder, String first, String second, String message) {
        builder.append(first);
        builder.append(second);
        Logger.verbose(builder.toString(), message);
    }

    public static void z(StringBuilder builder, String first, String second, String message) {
        builder.append(first);
        builder.append(second);
        Logger.warn(builder.toString(), message);
    }

    /**
     * Unknown codes, 0 included, throw NullPointerException, whereas G returns "null" for the same
     * input; J reverses this table, so J(A(i)) == i for i from 1 to 3.
     */
    public static String A(int i) {
        if (i == 1) {
            return "PUSH_MESSAGE";
        }
        if (i == 2) {
            return "OTHER";
        }
        if (i != 3) {
            throw null;
        }
        return "BEACON";
    }

    public static String B(int i) {
        if (i == 1) {
            return "DEFAULT";
        }
        if (i != 2) {
            throw null;
        }
        return "MICROSOFT_AZURE";
    }

    public static String C(int i) {
        if (i == 1) {
            return "DESCRIPTION";
        }
        if (i == 2) {
            return "WHERE_SECTION_HEADER";
        }
        if (i == 3) {
            return "WHERE";
        }
        if (i == 4) {
            return "BARCODE";
        }
        if (i == 5) {
            return "WHEN";
        }
        if (i == 6) {
            return "SAVE_TO_PAY";
        }
        if (i == 7) {
            return "MEMBERSHIP_NUMBER";
        }
        if (i == 8) {
            return "MEMBERSHIP_PHOTO";
        }
        if (i != 9) {
            throw null;
        }
        return "HEADER_IMAGE";
    }

    /**
     * D, E and F answer any code outside their table, 0 and negatives included, with the string
     * "null" instead of throwing.
     */
    public static String D(int i) {
        if (i == 1) {
            return "NONE";
        }
        if (i == 2) {
            return "ADDING";
        }
        if (i == 3) {
            return "REMOVING";
        }
        return "null";
    }

    public static String E(int i) {
        if (i == 1) {
            return "REMOVED";
        }
        if (i == 2) {
            return "VISIBLE";
        }
        if (i == 3) {
            return "GONE";
        }
        if (i == 4) {
            return "INVISIBLE";
        }
        return "null";
    }

    public static String F(int i) {
        if (i == 1) {
            return "INFLEXIBLE";
        }
        if (i == 2) {
            return "FLEXIBLE_UPPER_BOUND";
        }
        if (i == 3) {
            return "FLEXIBLE_LOWER_BOUND";
        }
        return "null";
    }

    public static String G(int i) {
        if (i == 1) {
            return "PUSH_MESSAGE";
        }
        if (i == 2) {
            return "OTHER";
        }
        if (i == 3) {
            return "BEACON";
        }
        return "null";
    }

    public static String H(int i) {
        if (i == 1) {
            return "BARCODE";
        }
        if (i == 2) {
            return "STAMPS";
        }
        if (i == 3) {
            return "MAP";
        }
        if (i == 4) {
            return "DESCRIPTION";
        }
        if (i == 5) {
            return "WHERE_SECTION_HEADER";
        }
        if (i == 6) {
            return "WHERE";
        }
        if (i == 7) {
            return "SAVE_TO_PAY";
        }
        if (i == 8) {
            return "MEMBERSHIP_NUMBER";
        }
        if (i == 9) {
            return "MEMBERSHIP_PHOTO";
        }
        if (i == 10) {
            return "HEADER_IMAGE";
        }
        return "null";
    }

    public static String I(int i) {
        if (i == 1) {
            return "DESCRIPTION";
        }
        if (i == 2) {
            return "WHERE_SECTION_HEADER";
        }
        if (i == 3) {
            return "WHERE";
        }
        if (i == 4) {
            return "BARCODE";
        }
        if (i == 5) {
            return "WHEN";
        }
        if (i == 6) {
            return "SAVE_TO_PAY";
        }
        if (i == 7) {
            return "MEMBERSHIP_NUMBER";
        }
        if (i == 8) {
            return "MEMBERSHIP_PHOTO";
        }
        if (i == 9) {
            return "HEADER_IMAGE";
        }
        return "null";
    }

    /**
     * A null name throws NullPointerException; a name outside the three throws
     * IllegalArgumentException with the name appended to the message.
     */
    public static int J(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("PUSH_MESSAGE")) {
            return 1;
        }
        if (name.equals("OTHER")) {
            return 2;
        }
        if (!name.equals("BEACON")) {
            throw new IllegalArgumentException("No enum constant com.vallera.branovan.android.client.whitelabel.lib.push.PushHolder.PushOriginator."
                    .concat(name));
        }
        return 3;
    }

    public static int K(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("CLICK_ROW")) {
            return 1;
        }
        if (!name.equals("SELECT_ROW")) {
            throw new IllegalArgumentException("No enum constant com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.DialogListFragment.SelectionMode."
                    .concat(name));
        }
        return 2;
    }

    public static int[] _values() {
        return EnumOrdinals.values(10);
    }

    public static int[] _values$1() {
        return EnumOrdinals.values(9);
    }

    public static String d(int i) {
        if (i == 1) {
            return "o";
        }
        if (i == 2) {
            return "m";
        }
        if (i == 3) {
            return "w";
        }
        if (i == 4) {
            return "l";
        }
        if (i != 5) {
            throw null;
        }
        return "";
    }

    /**
     * Codes 1 to 6 map to 0 to 5, then 7 to 10 skip ahead to 8 to 11, so 6 and 7 are never
     * returned. Example: e(7) returns 8.
     */
    public static int e(int i) {
        if (i == 1) {
            return 0;
        }
        if (i == 2) {
            return 1;
        }
        if (i == 3) {
            return 2;
        }
        if (i == 4) {
            return 3;
        }
        if (i == 5) {
            return 4;
        }
        if (i == 6) {
            return 5;
        }
        if (i == 7) {
            return 8;
        }
        if (i == 8) {
            return 9;
        }
        if (i == 9) {
            return 10;
        }
        if (i != 10) {
            throw null;
        }
        return 11;
    }

    /**
     * Codes 1 to 3 map to 0 to 2, 4 and 5 to 5 and 6, and 6 to 9 to 8 to 11; 3, 4 and 7 are never
     * returned. Example: f(4) returns 5.
     */
    public static int f(int i) {
        if (i == 1) {
            return 0;
        }
        if (i == 2) {
            return 1;
        }
        if (i == 3) {
            return 2;
        }
        if (i == 4) {
            return 5;
        }
        if (i == 5) {
            return 6;
        }
        if (i == 6) {
            return 8;
        }
        if (i == 7) {
            return 9;
        }
        if (i == 8) {
            return 10;
        }
        if (i != 9) {
            throw null;
        }
        return 11;
    }

    /**
     * Plain int addition, so a sum past Integer.MAX_VALUE wraps without error.
     */
    public static int g(int first, int second, int third, int fourth) {
        return first + second + third + fourth;
    }

    public static void r() {
    }

    // Only null passes; any other value fails the cast.
    public static void s(Parcelable parcelable) {
        if (parcelable != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Same null-only rule as s, applied to other parameter types in t, u and v.
     */
    public static void t(k0_2 value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static void u(z4_2 value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static void v(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Multiplies before dividing, and integer division truncates toward zero: x(3, 5, 4, 1) gives
     * 15 / 4 = 3, plus 1 = 4. The product can overflow before the division, and a divisor of 0
     * throws ArithmeticException.
     */
    public static int x(int first, int second, int divisor, int offset) {
        return first * second / divisor + offset;
    }

    public static void y() {
    }
}
