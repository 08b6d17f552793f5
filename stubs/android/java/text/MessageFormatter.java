package text;

/**
 * Stand-in for the shrinker's string-concatenation outline under this name (compiler-made, no
 * package exposes it): joins the parts' string values. WhiteLabelMainActivity.onActivityResult.
 */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    public static String join(final Object... parts) {
        final StringBuilder sb = new StringBuilder();
        for (final Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
