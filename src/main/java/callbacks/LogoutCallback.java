package callbacks;

import android.app.Activity;
import android.provider.SearchRecentSuggestions;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AbstractMessageListener;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ScreenResourceForwarder;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ScreenResourceForwardingHandler;
import com.vallera.branovan.android.sdk.message.LogoutConsumerMessage;

import logging.LogHolder;

/**
 * SDK logout listener of a navigation target; kind selects the owner. Kind 4: the "logout" or
 * "delete" screen target of ScreenResourceForwarder (extra is that screen name). On success the
 * app drops the consumer's data (handleLogout), the search history is cleared and the host goes to
 * the welcome screen; on failure the host is told the forwarding failed. The message is handled on
 * the main thread (AbstractMessageListener).
 */
public final class LogoutCallback extends AbstractMessageListener {
    public final int kind;
    public final Object owner;
    public final Object extra;

    public LogoutCallback(int kind, Object owner, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public void handleMessage(Object message) {
        switch (this.kind) {
            case 4: {
                ScreenResourceForwarder forwarder = (ScreenResourceForwarder) this.owner;
                LogoutConsumerMessage logoutMessage = (LogoutConsumerMessage) message;
                LogHolder.logger.debug("Logout for screen %s: %s", this.extra, logoutMessage != null ? logoutMessage.getType() : null);
                ScreenResourceForwardingHandler handler = forwarder.host.get();
                if (logoutMessage != null && logoutMessage.getType() == LogoutConsumerMessage.Type.SUCCESS) {
                    Activity activity = forwarder.activity.get();
                    if (activity != null) {
                        ((WhiteLabelApplication) activity.getApplication()).handleLogout();
                        new SearchRecentSuggestions(activity, "com.vallera.branovan.android.client.whitelabel.lib.utils.SearchSuggestionsProvider", 1).clearHistory();
                    }
                    if (handler != null) {
                        handler.onScreenResourceForwardingToWelcome(false);
                    }
                } else if (handler != null) {
                    handler.onScreenResourceForwardingFailed();
                }
                return;
            }
            default:
                return;
        }
    }
}
