package work;

import android.location.LocationListener;

import app.optin.TextModalView;

import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ScreenResourceForwardingHandler;

import kotlin.jvm.functions.Function1;

import location.LocationClient;

/**
 * One task class whose behaviour is chosen by kind.
 * Kind 3: one location fix for a LocationListener (owner), run by LocationClient.requestLocation.
 * Kind 4: continuous location updates of the LocationClient (owner), run by LocationClient.enqueue.
 * Kind 6: link click in a TextModalView (owner): the URL opens in a web view with an empty title.
 */
public final class LocationRequestTask implements Runnable, Function1 {

    public final Object owner;
    public final int kind;
    /** The client the task runs on; set when it is queued. */
    public LocationClient client;

    public LocationRequestTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                client.requestSingleFix((LocationListener) owner);
                return;
            case 4:
                ((LocationClient) owner).startUpdates();
                return;
            default:
                return;
        }
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 6: {
                TextModalView modal = (TextModalView) owner;
                String url = (String) value;
                ScreenResourceForwardingHandler handler = modal.act.screenNavigator;
                handler.onScreenResourceForwardingToWebView("", url, false,
                        new DisplayAttributes(false, true, false, false, false, 0.0F, null, false, false, false, 1000));
                return null;
            }
            default:
                return null;
        }
    }
}
