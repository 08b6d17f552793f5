// Stand-in for Airship's logger under a short name (not served here), as MultiHolder calls it
// (notification styles, kind 27; airshipconfig.properties): a(throwable, ...) = error, b = debug,
// c(throwable, ...) = error, d = error. It logs through logging.AirshipLog, the one Airship-logger stand-in.
package uf;

import logging.AirshipLog;

public final class n_2 {
    private n_2() {}

    public static void a(Throwable t, String message, Object... args) {
        AirshipLog.error(t, message, args);
    }

    public static void b(String message, Object... args) {
        AirshipLog.debug(message, args);
    }

    public static void c(Throwable t, String message, Object... args) {
        AirshipLog.error(t, message, args);
    }

    public static void d(String message, Object... args) {
        AirshipLog.error(message, args);
    }
}
