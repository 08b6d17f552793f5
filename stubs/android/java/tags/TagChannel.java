// Stand-in for Airship's channel (not served here): one per install. UAirship.f().g and the push
// manager's field w are this object. k() is the channel id (created once, kept in shared
// preferences); update() asks for a channel update (ActionRunnable's deferred case, the task
// if_.f_2 kind 6); i() is what WhiteLabelApplication calls when notifications are turned off.
// With no Airship server on this host, update() and i() only count their calls.
package tags;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class TagChannel {
    private final String id;
    public int updates;
    public int disables;

    public TagChannel(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("airship-stand-in", Context.MODE_PRIVATE);
        String stored = prefs.getString("channel_id", null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            prefs.edit().putString("channel_id", stored).apply();
        }
        this.id = stored;
    }

    /** The channel id. */
    public String k() {
        return id;
    }

    public void update() {
        updates++;
    }

    public void i() {
        disables++;
    }
}
