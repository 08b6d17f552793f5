/*
 * On each message, starts an SDK search limited to the wallet resource type, with results reported
 * to app.searchCallback. The incoming object is cast to SyncWithServerMessage, which throws
 * ClassCastException for other types, but its contents are never read.
 */
package app.callbacks2;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.SyncWithServerMessage;
import com.vallera.branovan.android.sdk.model.Search;
import com.vallera.branovan.android.sdk.model.SearchResourceTypes;

public final class WalletSyncListener implements MessageListener {

    public final WhiteLabelApplication app;

    public WalletSyncListener(WhiteLabelApplication app) {
        this.app = app;
    }

    @Override
    public final void onMessage(Object object) {
        SyncWithServerMessage syncWithServerMessage = (SyncWithServerMessage) object;
        WhiteLabelApplication app2 = app;
        Search.Builder builder = new Search.Builder();
        builder.addType(SearchResourceTypes.walletType());
        // Each message starts a fresh search built from a new builder; no state is carried between
        // calls.
        app2.sdk.search(app2.searchCallback, builder.build());
    }
}
