// Stand-in for two private members of Firebase Messaging's notification builder under its short
// name (com.google.firebase.messaging.CommonNotificationBuilder keeps them private, so no package
// exposes them), as MultiHolder's notification code (kind 16) uses them: a = the counter for
// PendingIntent request codes, a(resources, id) = whether id names a drawable that loads.
package gc;

import android.content.res.Resources;

import java.util.concurrent.atomic.AtomicInteger;

public final class e_2 {
    public static final AtomicInteger a = new AtomicInteger((int) System.currentTimeMillis());

    private e_2() {}

    public static boolean a(Resources resources, int id) {
        try {
            return resources.getDrawable(id, null) != null;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }
}
