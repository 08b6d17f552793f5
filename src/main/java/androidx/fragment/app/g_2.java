package androidx.fragment.app;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.PagerRefreshTask;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.sdk.model.Offer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.callbacks2.UpdateDispatcher;
import app.flow.DataSource;

/**
 * A class the shrinker merged and filed under androidx.fragment.app (not AndroidX's), with short
 * field names. Two uses:
 * - the wallet ("my stuff") source of the detail pager (DetailPagerFragment with the wallet flag):
 *   k the application, p the items, n a weak reference to the attached PagerRefreshTask. It
 *   listens to the data store through q (UpdateDispatcher kind 10 refills p from getMyStuff())
 *   until the view is detached.
 * - Airship's pending tag/attribute mutation store (app/tags/TagUpdateTask): d the kind, n
 *   (kind 13) or p (other kinds) the pending store, cleared when tags are disabled.
 */
public final class g_2 implements DataSource {
    public final int d;
    public Object k;
    public Object n;
    public Object p;
    public Object q;

    /** The wallet pager source; key is the item the pager opens on (looked up with indexOf). */
    public g_2(WhiteLabelApplication app, String key) {
        this.d = 10;
        this.k = app;
        ArrayList items = new ArrayList();
        items.addAll(app.dataStore.getMyStuff());
        this.p = items;
        // Registered after the items are filled, as SearchDataSource does.
        this.q = new UpdateDispatcher(this, 10);
        app.dataStore.addListener((UpdateDispatcher) this.q);
    }

    /** The Airship mutation store: kind 13 keeps its pending store in n, other kinds in p. */
    public g_2(int kind, Object n, Object p) {
        this.d = kind;
        this.n = n;
        this.p = p;
    }

    /** Airship side: queues attribute/tag mutations in this holder's pending store. */
    public final void g(java.util.List mutations) {
        ((app.tags.PendingStore) (this.d == 13 ? this.n : this.p)).addAll(mutations);
    }

    @Override
    public final ArrayList getItems() {
        // A copy, so callers cannot change the source's list.
        return new ArrayList((ArrayList) this.p);
    }

    @Override
    public final Displayable getItem(int index) {
        ArrayList items = (ArrayList) this.p;
        return index >= 0 && index < items.size() ? (Displayable) items.get(index) : null;
    }

    /**
     * The first item whose key equals value; for an offer, a given transaction id must match too
     * (the wallet can hold one offer several times). No match returns 0, the first page.
     */
    @Override
    public final int indexOf(String value, String transactionId) {
        ArrayList items = (ArrayList) this.p;
        for (int i = 0; i < items.size(); i++) {
            Displayable displayable = (Displayable) items.get(i);
            if (displayable.getKey() == null || !displayable.getKey().equals(value)) {
                continue;
            }
            if (transactionId != null && displayable.isOffer()
                    && !transactionId.equals(((Offer) displayable.item).getTransactionId())) {
                continue;
            }
            return i;
        }
        return 0;
    }

    @Override
    public final void attachView(PagerRefreshTask view) {
        // Held weakly, so the source does not keep the view alive.
        this.n = new WeakReference(view);
    }

    @Override
    public final void detachView() {
        this.n = null;
        if (this.q != null) {
            ((WhiteLabelApplication) this.k).dataStore.removeListener((UpdateDispatcher) this.q);
        }
    }
}
