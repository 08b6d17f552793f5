/*
 * Routes one SDK push message by its event type. Some types start a wallet search and pass a
 * callback task into the search listener. Others are handed to the SDK and reported as analytics
 * events through the app's notifier. The router reads the app, push and type fixed at
 * construction. presentInApp can also be called with a displayable to attach to the logged event.
 */
package app.push;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AnalyticsEvent;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.sdk.model.PushMessage;
import com.vallera.branovan.android.sdk.model.Search;
import com.vallera.branovan.android.sdk.model.SearchResourceTypes;

import app.callbacks2.CallbackListener;

import logging.LogHolder;

import tasks.CallbackTask;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * A push router to determine how external SDK push messages are routed and presented within the client.
 */
public final class PushRouter {
    public final WhiteLabelApplication app;
    public final PushMessage push;
    public final OfferEventType pushType;

    public PushRouter(WhiteLabelApplication app, PushMessage push, OfferEventType pushType) {
        this.app = app;
        this.push = push;
        this.pushType = pushType;
    }

    public final void dispatch() {
        // The first two event types load the wallet, the next two are handed to the SDK.
        int ordinal = pushType.ordinal();
        WhiteLabelApplication app = this.app;
        // Ordinals outside 0 to 3 fall through both branches, so dispatch does nothing for them.
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal == 2 || ordinal == 3) {
                LogHolder.logger.debug("Passing to sdk for handling...");
                app.sdk.handlePush(new SdkMessageListener(this, 0), push);
                // presentInApp is called straight after handlePush returns, with null as the
                // displayable.
                presentInApp(null);
            }
        } else {
            // The callback task is created first because it is handed to the listener that the
            // search call receives.
            CallbackTask loadFirstWallet = new CallbackTask(this, 5);
            Search search = new Search.Builder().addType(SearchResourceTypes.walletType()).build();
            app.sdk.search(new CallbackListener(1, this, loadFirstWallet), search);
        }
    }

    public final void presentInApp(Displayable displayable) {
        Pair[] mappings = new Pair[4];
        mappings[0] = new Pair(OfferEventType.OFFER_USED, AnalyticsEvent.OFFER_USED);
        mappings[1] = new Pair(OfferEventType.STAMP_COLLECTED, AnalyticsEvent.STAMP_COLLECTED);
        mappings[2] = new Pair(OfferEventType.NEW_OFFER, AnalyticsEvent.NEW_OFFER);
        mappings[3] = new Pair(OfferEventType.NEW_STAMPCARD, AnalyticsEvent.NEW_STAMPCARD);
        // The map is rebuilt on every call. A push type with none of the four mappings gives null,
        // and nothing is logged.
        AnalyticsEvent event = (AnalyticsEvent) MapsKt.mapOf(mappings).get(pushType);
        if (event != null) {
            this.app.notifier.logEvent(event, displayable);
        }
    }
}
