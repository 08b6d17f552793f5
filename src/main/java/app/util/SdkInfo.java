package app.util;

/**
 * Version of the vendor SDK, as logged at start.
 */
public final class SdkInfo {

    public static final String VERSION = "4.0.0";

    private SdkInfo() {
    }

    public static String getVersion() {
        return VERSION;
    }
}
