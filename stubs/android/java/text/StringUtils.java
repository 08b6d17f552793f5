package text;

/**
 * Stand-in for the shrinker's string-concatenation outline under this name (compiler-made, no
 * package exposes it; same as kotlin Intrinsics.stringPlus). WhiteLabelMainActivity.handleIntent.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String concat(final String a, final Object b) {
        return String.valueOf(a) + b;
    }
}
