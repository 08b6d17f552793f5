// Stand-in for a private static of Firebase Messaging's notification parameters under its short
// name (com.google.firebase.messaging.NotificationParams keeps it private): h(key) gives the key
// without its "gcm.n." / "gcm.notification." prefix, for log messages (MultiHolder kind 16).
package gc;

public final class o_2 {
    private o_2() {}

    public static String h(String key) {
        if (key.startsWith("gcm.n.")) {
            return key.substring("gcm.n.".length());
        }
        if (key.startsWith("gcm.notification.")) {
            return key.substring("gcm.notification.".length());
        }
        return key;
    }
}
