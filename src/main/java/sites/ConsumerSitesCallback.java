/*
 * Checks whether the consumer's stored site key names one of the updated sites, and passes the
 * whole list to the navigator only when none does.
 */
package sites;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.sdk.model.Consumer;
import com.vallera.branovan.android.sdk.model.Site;

import java.util.ArrayList;
import java.util.Map;

import app.callbacks2.ListUpdateListener;
import app.flow.AppNavigator;

/**
 * Site list for the signed-in consumer (WhiteLabelMainActivity.checkForUpdates, kind 12): when
 * the consumer's favourite site (attribute "site") is unset or not among the sites, the
 * choose-favourite-site dialog opens.
 */
public final class ConsumerSitesCallback implements ListUpdateListener {

    public final int kind;

    public final WhiteLabelMainActivity activity;

    public final Consumer consumer;

    public ConsumerSitesCallback(final int kind, final WhiteLabelMainActivity activity, final Consumer consumer) {
        this.kind = kind;
        this.activity = activity;
        this.consumer = consumer;
    }

    @Override
    public void onListUpdated(final ArrayList list) {
        // A null or empty list leaves nothing to choose from, and a finishing activity gets no
        // dialog.
        if (list == null || list.isEmpty() || activity.isFinishing()) {
            return;
        }
        final Map<String, String> attributes = consumer.getAttributes();
        // Missing attributes, a missing "site" entry and an empty key all skip the search and open
        // the dialog.
        final String siteKey = attributes != null ? attributes.get("site") : null;
        if (siteKey != null && !siteKey.isEmpty()) {
            for (final Object item : list) {
                // Non-Site items are passed over; one site whose key equals the stored key ends
                // the method.
                if (item instanceof Site && siteKey.equals(((Site) item).getSiteKey())) {
                    return;
                }
            }
        }
        AppNavigator.deliverChooseFavoriteSite(activity.screenNavigator, list);
    }
}
