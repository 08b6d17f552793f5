package androidx.activity;

import android.view.animation.DecelerateInterpolator;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.SplashScreenActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragmentAdapter;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LowerCardDialogFragment;

import logging.LogHolder;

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
 * </ul>
 * Kind 29 (SiteDetailFragment list) belongs to that screen; until its case is written here it
 * only logs.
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
            default:
                LogHolder.logger.warn("b_2 kind %s has no step yet", kind);
                return;
        }
    }
}
