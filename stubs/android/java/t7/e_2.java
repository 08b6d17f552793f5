// Stand-in for a static helper the shrinker merged under a short name (not served; no package exposes it):
// MultiHolder kind 16 (Firebase Messaging's fallback notification channel) calls j() just before it creates
// the channel. Nothing observable is known of it, so j() does nothing.
package t7;

public final class e_2 {
    private e_2() {
    }

    public static void j() {
    }
}
