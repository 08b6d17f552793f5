// Stand-in for Airship's string helper under its short name (not served here): k(text) is true for
// null or "". MultiHolder uses it for settings and notification styles.
package rg;

public final class h_2 {
    private h_2() {}

    public static boolean k(String text) {
        return text == null || text.isEmpty();
    }
}
