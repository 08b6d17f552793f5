// Stand-in for Airship's notification-permission delegate (not served here), with the fields the
// permission copy reads: platform (PermissionGate), preferences, owner, channelStore, channelId
// (the default channel), pushManager (an app.lifecycle.PushManager).
package app.delegate;

import android.content.Context;

import app.channels.ChannelStore;
import app.core.PermissionGate;
import app.util.Preferences;

public final class PermissionDelegate {
    public final PermissionGate platform;
    public final Preferences preferences;
    public final Object owner;
    public final ChannelStore channelStore;
    public final String channelId;
    public final Object pushManager;

    public PermissionDelegate(Context context, Preferences preferences, Object owner, String channelId, Object pushManager) {
        this.platform = new PermissionGate(context);
        this.preferences = preferences;
        this.owner = owner;
        this.channelStore = new ChannelStore(context);
        this.channelId = channelId;
        this.pushManager = pushManager;
    }
}
