package androidx.activity;

import android.view.animation.DecelerateInterpolator;

import androidx.core.view.OneShotPreDrawListener;
import androidx.recyclerview.widget.RecyclerView;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.SplashScreenActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragmentAdapter;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.DetailTabState;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.ItemDetailTab;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LowerCardDialogFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteDetailListener;

/**
 * The app's posted Runnable under the short name the shrinker filed it under (not AndroidX
 * Activity's; no androidx.activity class has this name). {@code owner} is the screen, {@code kind}
 * picks the job:
 * <ul>
 * <li>25 (SplashScreenActivity; GlobalMessageListener when the first sync left no configuration,
 * CallbackListener kind 2 when the first search failed): the splash stops waiting and lets its
 * handler open the main screen, which then runs on the data store's default configuration
 * (reading: nothing else ever ends the splash's wait in that case).
 * <li>26 (LoyaltyDetailFragment / OfferDetailFragment, UpdateDispatcher after the shown item was
 * rebound from My Stuff): the detail list is rebuilt for the new item.
 * <li>27 (BaseFragmentAdapter, DispatchRunnable 3 after its items were replaced): the adapter
 * redraws on the main thread.
 * <li>28 (LowerCardDialogFragment, posted to its card container from onViewCreated, so it runs
 * after the first layout): the card's height is recorded (animateCardContainer slides it out by
 * it later) and the card slides in from where the slide-out ends (the outer container's height
 * plus a quarter of the card) to its laid-out place, in 300 ms, decelerating like the slide-out.
 * <li>29 (SiteDetailFragment, posted to its list from onViewCreated): once the list has laid its
 * rows out, the height of the description card is handed to the navigator
 * (onSiteDetailDescriptionHeightObtained); a list that has no description card, or none laid
 * out, reports nothing.
 * </ul>
 */
public final class b_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public b_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 25:
                ((SplashScreenActivity) owner).storeReady = true;
                return;
            case 26:
                ((BaseDetailFragment) owner).refreshAdapter();
                return;
            case 27:
                ((BaseFragmentAdapter) owner).notifyDataSetChanged();
                return;
            case 28: {
                LowerCardDialogFragment fragment = (LowerCardDialogFragment) owner;
                if (fragment.cardContainer == null) {
                    return;
                }
                fragment.containerHeight = fragment.cardContainer.getHeight();
                float placedY = fragment.cardContainer.getY();
                fragment.cardContainer.setY(fragment.outerContainerHeight + fragment.containerHeight / 4);
                fragment.cardContainer.animate().y(placedY).setDuration(300L)
                        .setInterpolator(new DecelerateInterpolator(1.0F));
                return;
            }
            case 29: {
                SiteDetailFragment fragment = (SiteDetailFragment) owner;
                if (fragment.recyclerView == null || fragment.adapter == null) {
                    return;
                }
                if (fragment.recyclerView.isLayoutRequested()) {
                    // The sections arrive by a post of their own: measured once the list lays
                    // their rows out.
                    OneShotPreDrawListener.add(fragment.recyclerView, this);
                    return;
                }
                for (int i = 0; i < fragment.adapter.items.size(); i++) {
                    RecyclerView.ViewHolder row = fragment.recyclerView.findViewHolderForAdapterPosition(i);
                    if (((DetailTabState) fragment.adapter.items.get(i)).tab == ItemDetailTab.DESCRIPTION && row != null) {
                        fragment.getNavigator(SiteDetailListener.class).onSiteDetailDescriptionHeightObtained(row.itemView.getHeight());
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
