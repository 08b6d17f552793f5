// Stand-in for Airship's feature-flag helper (not served here): b(bits...) combines feature bits,
// as WhiteLabelApplication.initPushNotifications uses it with UAirship.f().o.
package uf;

public final class y_2 {
    private y_2() {}

    public static int b(int... features) {
        int combined = 0;
        for (int feature : features) {
            combined |= feature;
        }
        return combined;
    }
}
