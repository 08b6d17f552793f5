// Stand-in for Airship's notification id generator (not served here): a counter kept in shared
// preferences, starting above 1000; each call gives the next id.
package app.ids;

import android.content.Context;
import android.content.SharedPreferences;

import com.urbanairship.UAirship;

public final class NotificationIdGenerator {
    private NotificationIdGenerator() {}

    public static synchronized int nextNotificationId() {
        SharedPreferences prefs = UAirship.getApplicationContext()
                .getSharedPreferences("airship-stand-in.notification-ids", Context.MODE_PRIVATE);
        int next = prefs.getInt("count", 1000) + 1;
        prefs.edit().putInt("count", next).apply();
        return next;
    }
}
