/*
 * Turns a tap on a stamp view into a tier-collection call. On click it follows the stamp, the
 * view, the view's handler reference and the handler in turn, stopping silently at the first one
 * that is gone, so onCollectTier runs only when all four are present.
 */
package app.loyalty.stamp;

import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import timber.log.Timber;

public final class StampClickListener implements View.OnClickListener {
    public final LoyaltyStampGridAdapter tierItem;
    /**
     * Weak references let the stamp and its view be collected while this listener is still
     * attached.
     */
    public final WeakReference<LoyaltyStamp> clusterRef;
    public final WeakReference<LoyaltyStampViewSimple> viewRef;

    public StampClickListener(LoyaltyStampGridAdapter tierItem, LoyaltyStamp stamp, LoyaltyStampViewSimple stampView) {
        this.tierItem = tierItem;
        this.clusterRef = new WeakReference<>(stamp);
        this.viewRef = new WeakReference<>(stampView);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Timber.Tree logger2 = Timber.asTree();
        logger2.d("onClick!");
        LoyaltyStamp stamp = clusterRef.get();
        if (stamp != null) {
            LoyaltyStampViewSimple stampView = viewRef.get();
            if (stampView != null) {
                logger2.d("Handling simple stamp view on click now...");
                // The second argument to onCollectTier is the adapter's stampWidth field, read at
                // click time rather than when the listener was built.
                int i = tierItem.stampWidth;
                Reference reference = stampView.actionHandler;
                if (reference != null) {
                    StampActionHandler stampActionHandler = (StampActionHandler) reference.get();
                    if (stampActionHandler != null) {
                        logger2.d("Calling action handler for tier reward collection...");
                        stampActionHandler.onCollectTier(stamp, i);
                    }
                }
            }
        }
    }
}
