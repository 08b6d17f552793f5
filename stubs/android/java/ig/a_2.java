// Stand-in for Airship's JSON parse failure under its short name (not served here); MultiHolder's
// notification-style code (kind 27) catches it from ig.g_2.m.
package ig;

public class a_2 extends Exception {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
