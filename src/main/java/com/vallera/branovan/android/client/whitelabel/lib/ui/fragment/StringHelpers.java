/*
 * Static helpers that share no state: shortcuts for joining strings, null checks that throw
 * NullPointerException, lookup tables that turn small 1-based int codes into enum-style names, a
 * parser for the external login type, and a list of coroutine main-dispatcher factories. The
 * lookup methods differ in what they do with a code outside their range: some return the string
 * "null", and others throw NullPointerException through throw null. The parser and
 * getExternalLoginName are inverses over the codes 1 to 4.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeResolver;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;

import enums.EnumOrdinals;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;
import kotlinx.coroutines.test.internal.TestMainDispatcherFactory;
import kotlin.jvm.internal.Intrinsics;

public abstract class StringHelpers {

    /**
     * Builds a key from the WebViewInfoFragment class name plus an extra name. For example, index 2
     * gives "com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WebViewInfoFragmentURL".
     * Indexes outside 1–8 throw through getExtraName.
     */
    public static final String getExtraKey(int index) {
        return WebViewInfoFragment.class.getName() + getExtraName(index);
    }

    /**
     * Returns the whole builder, including anything the caller appended before this call.
     */
    public static String appendRecyclerText(RecyclerView view, StringBuilder builder) {
        // RecyclerView.exceptionLabel() (package-private) spelled out with the public getters.
        builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return builder.toString();
    }

    /**
     * The suffix is appended directly after the server URL with no separator added, so it must
     * carry its own slash when one is needed.
     */
    public static String appendServerUrl(BranovanSdkConfiguration configuration, StringBuilder builder, String suffix) {
        builder.append(configuration.getServerUrl());
        builder.append(suffix);
        return builder.toString();
    }

    public static String concatWithInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatIntAndString(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatFour(String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending; ("size ", 3, "x", 4,
     * "") holds "size 3x4".
     */
    public static StringBuilder buildStringBuilder(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
    }

    /**
     * An int value of 0 counts as missing. Any other value returns at once, while 0 builds a
     * NullPointerException, hands it to gb.c_2.C together with the Intrinsics class name, and then
     * throws it.
     */
    public static void checkNotNull(int value, String paramName) {
        if (value == 0) {
            NullPointerException exception = new NullPointerException(android.support.v4.media.b_2.j(paramName, " must not be null"));
            String className = Intrinsics.class.getName();
            gb.c_2.C(className, exception);
            throw exception;
        }
    }

    /**
     * Reads the base colour for the resource id index from the resolver's context, lets
     * getOverrideColor replace it for themeColor, and stores the result under key, which may
     * differ from themeColor.
     */
    public static void putEnumValue(ThemeResolver themeResolver, ThemeColor themeColor, int index, EnumMap map, ThemeColor key) {
        map.put(key, themeResolver.getOverrideColor(themeColor, themeResolver.context.getColor(index)));
    }

    public static void appendClassName(Class clazz, StringBuilder builder, String suffix) {
        builder.append(clazz.getName());
        builder.append(suffix);
    }

    public static void checkParameterNotNull(int value, String paramName) {
        if (value == 0) {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            String callerClassName = StringHelpers.class.getName();

            // Skip to the checker's frames, then past them to the calling method
            int index;
            for (index = 0; !stackTraceElements[index].getClassName().equals(callerClassName); index++) {
            }
            for (; stackTraceElements[index].getClassName().equals(callerClassName); index++) {
            }

            // After both loops, index points at the first frame outside this class, which is the
            // caller: if Foo.run passes 0 for "x", the message ends "method Foo.run, parameter x".
            StackTraceElement stackTraceElement = stackTraceElements[index];
            String message = "Parameter specified as non-null is null: method " + stackTraceElement.getClassName() + "."
                    + stackTraceElement.getMethodName() + ", parameter " + paramName;
            NullPointerException exception = new NullPointerException(message);
            gb.c_2.C(Intrinsics.class.getName(), exception);
            throw exception;
        }
    }

    /**
     * Codes map as 1 OK, 2 TRANSIENT_ERROR, 3 FATAL_ERROR, 4 INVALID_PAYLOAD; any other code gives
     * the string "null", not a null reference.
     */
    public static String getStatusName(int value) {
        if (value != 1) {
            return value != 2
                    ? value != 3
                    ? value != 4 ? "null" : "INVALID_PAYLOAD"
                    : "FATAL_ERROR"
                    : "TRANSIENT_ERROR";
        } else {
            return "OK";
        }
    }

    /**
     * 1 gives SUPERTYPE, 2 gives COMMON, and any other code gives "null".
     */
    public static String getScopeName(int value) {
        return value != 1 ? (value != 2 ? "null" : "COMMON") : "SUPERTYPE";
    }

    /**
     * 1 IDLE, 2 QUEUING, 3 QUEUED, 4 RUNNING; other codes give "null".
     */
    public static String getStateName(int value) {
        String name;

        if (value != 1) {
            if (value != 2) {
                if (value != 3) {
                    if (value != 4) {
                        name = "null";
                        return name;
                    }

                    name = "RUNNING";
                } else {
                    name = "QUEUED";
                }
            } else {
                name = "QUEUING";
            }
        } else {
            name = "IDLE";
        }

        return name;
    }

    /**
     * 1 INVARIANT, 2 IN, 3 OUT; other codes give "null".
     */
    public static String getVarianceName(int value) {
        String name;

        if (value != 1) {
            if (value != 2) {
                if (value != 3) {
                    name = "null";
                    return name;
                }

                name = "OUT";
            } else {
                name = "IN";
            }
        } else {
            name = "INVARIANT";
        }

        return name;
    }

    /**
     * Matching is exact and case-sensitive, so "googlelogin" throws IllegalArgumentException with
     * the name appended to the message, and a null name throws NullPointerException.
     */
    public static int parseExternalLoginType(String name) {
        int result;

        if (name != null) {
            if (name.equals("FacebookLogin")) {
                result = 1;
            } else if (name.equals("GoogleLogin")) {
                result = 2;
            } else if (name.equals("AzureLogin")) {
                result = 3;
            } else if (name.equals("None")) {
                result = 4;
            } else {
                throw new IllegalArgumentException("No enum constant com.vallera.branovan.android.client.whitelabel.lib.utils.Preferences.ExternalLoginType.".concat(name));
            }

            return result;
        } else {
            throw new NullPointerException("Name is null");
        }
    }

    /**
     * Returns whatever EnumOrdinals.values gives for a count of 10.
     */
    public static int[] _values() {
        return EnumOrdinals.values(10);
    }

    /**
     * True only for codes 3, 4 and 6.
     */
    public static final boolean isFlaggedKind(int value) {
        boolean result;

        if (value != 3 && value != 4 && value != 6) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Codes 1 to 10 select a message, and any other code throws NullPointerException. Messages 2,
     * 4, 5, 7, 8 and 10 carry one %s and message 9 carries two, so a formatter must be given that
     * many arguments.
     */
    public static String getScopeMessage(int value) {
        String message;

        switch (value) {
            case 1:
                message = "No member resolution should be done on captured type, it used only during constraint system resolution";
                break;
            case 2:
                message = "Scope for integer literal type (%s)";
                break;
            case 3:
                message = "Error scope for erased receiver type";
                break;
            case 4:
                message = "Scope for abbreviation %s";
                break;
            case 5:
                message = "Scope for stub type %s";
                break;
            case 6:
                message = "A scope for common supertype which is not a normal classifier";
                break;
            case 7:
                message = "Scope for error type %s";
                break;
            case 8:
                message = "Scope for unsupported type %s";
                break;
            case 9:
                message = "Error scope for class %s with arguments: %s";
                break;
            case 10:
                message = "Error resolution candidate for call %s";
                break;
            default:
                throw null;
        }

        return message;
    }

    /**
     * Returns codes 1 to 4 unchanged and throws NullPointerException for any other code.
     */
    public static int normalizeIndex(int value) {
        if (value != 1 && value != 2 && value != 3 && value != 4) {
            throw null;
        }

        return value;
    }

    /**
     * Codes 1 to 3 give false, 4 and 5 give true, and any other code throws NullPointerException.
     */
    public static boolean isEnabledFlag(int value) {
        boolean result;

        if (value != 1) {
            if (value != 2) {
                if (value != 3) {
                    if (value != 4) {
                        if (value != 5) {
                            throw null;
                        }

                        result = true;
                    } else {
                        result = true;
                    }
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Returns codes 1 to 5 unchanged and throws NullPointerException for any other code.
     */
    public static int normalizeLevel(int value) {
        if (value != 1 && value != 2 && value != 3 && value != 4 && value != 5) {
            throw null;
        }

        return value;
    }

    /**
     * For ("ab", 1, 31): "ab".hashCode() is 97*31+98 = 3105, and (3105+1)*31 = 96286; int overflow
     * wraps silently.
     */
    public static int hashCombine(String text, int offset, int multiplier) {
        return (text.hashCode() + offset) * multiplier;
    }

    /**
     * The test factory comes first in the iterator. Any Throwable raised while building the
     * factories is rethrown as ServiceConfigurationError, the same error type ServiceLoader uses.
     */
    public static Iterator loadDispatcherFactories() {
        try {
            MainDispatcherFactory[] factories = new MainDispatcherFactory[2];
            factories[0] = new TestMainDispatcherFactory();
            factories[1] = new AndroidDispatcherFactory();
            return Arrays.asList(factories).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    public static void noOp() {

    }

    /**
     * Throws ClassCastException whatever value is passed.
     */
    public static void throwCast(Object value) {
        throw new ClassCastException();
    }

    /**
     * 1 TITLE, 2 URL, 3 CONTENT, 4 REFRESHABLE, 5 POST, 6 DISPLAYATTRIBUTES, 7 RETURNURL, 8
     * MENUKEY; any other code throws NullPointerException.
     */
    public static String getExtraName(int value) {
        String name;
        if (value != 1) {
            if (value == 2) {
                name = "URL";
            } else if (value == 3) {
                name = "CONTENT";
            } else if (value == 4) {
                name = "REFRESHABLE";
            } else if (value == 5) {
                name = "POST";
            } else if (value == 6) {
                name = "DISPLAYATTRIBUTES";
            } else if (value == 7) {
                name = "RETURNURL";
            } else if (value == 8) {
                name = "MENUKEY";
            } else {
                throw null;
            }
        } else {
            name = "TITLE";
        }

        return name;
    }

    /**
     * 1 FacebookLogin, 2 GoogleLogin, 3 AzureLogin, 4 None, matching the codes
     * parseExternalLoginType returns; any other code throws NullPointerException.
     */
    public static String getExternalLoginName(int value) {
        String name;
        if (value != 1) {
            if (value == 2) {
                name = "GoogleLogin";
            } else if (value == 3) {
                name = "AzureLogin";
            } else if (value == 4) {
                name = "None";
            } else {
                throw null;
            }
        } else {
            name = "FacebookLogin";
        }

        return name;
    }

    /**
     * 1 ENQUEUED through 6 CANCELLED, in the order shown; any other code throws
     * NullPointerException.
     */
    public static String getWorkStateName(int value) {
        String name;
        if (value != 1) {
            if (value == 2) {
                name = "RUNNING";
            } else if (value == 3) {
                name = "SUCCEEDED";
            } else if (value == 4) {
                name = "FAILED";
            } else if (value == 5) {
                name = "BLOCKED";
            } else if (value == 6) {
                name = "CANCELLED";
            } else {
                throw null;
            }
        } else {
            name = "ENQUEUED";
        }

        return name;
    }

    /**
     * Unlike the throwing lookups, an unknown code returns "null". Code 6 is tested in a separate
     * if that is still inside the value != 1 branch, so it gives TEMPORARILY_UNMETERED.
     */
    public static String getNetworkTypeName(int value) {
        String name = "null";
        if (value != 1) {
            if (value == 2) {
                name = "CONNECTED";
            } else if (value == 3) {
                name = "UNMETERED";
            } else if (value == 4) {
                name = "NOT_ROAMING";
            } else if (value == 5) {
                name = "METERED";
            }

            if (value == 6) {
                name = "TEMPORARILY_UNMETERED";
            }
        } else {
            name = "NOT_REQUIRED";
        }

        return name;
    }

    /**
     * Uses the same table as getWorkStateName, but an unknown code returns "null" instead of
     * throwing.
     */
    public static String getWorkInfoStateName(int value) {
        String name = "null";
        if (value != 1) {
            if (value == 2) {
                name = "RUNNING";
            } else if (value == 3) {
                name = "SUCCEEDED";
            } else if (value == 4) {
                name = "FAILED";
            } else if (value == 5) {
                name = "BLOCKED";
            }

            if (value == 6) {
                name = "CANCELLED";
            }
        } else {
            name = "ENQUEUED";
        }

        return name;
    }
}
