// Stand-in for Dynatrace's utility class under its short name (not served here), as its callers
// use it (WhiteLabelApplication, the telemetry/ copy): i(tag, msg) = debug log, k(tag, msg) = warning
// log, g(max, text) = text cut to at most max characters, h(text) = text URL-encoded (UTF-8).
package d4;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import timber.log.Timber;

public final class a_2 {
    private a_2() {}

    public static void i(String tag, String message) {
        Timber.tag(tag).d(message);
    }

    public static void k(String tag, String message) {
        Timber.tag(tag).w(message);
    }

    public static String g(int max, String text) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max);
    }

    public static String h(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
