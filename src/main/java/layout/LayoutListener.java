package layout;

import android.view.View;
import android.view.ViewTreeObserver;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseDetailFragment;

/**
 * Global-layout dispatcher of the detail screens (R8 merged it under one class with a kind):
 * kind 4 BaseDetailFragment's list after its first layout, kind 5 LoyaltyDetailFragment after a
 * scheme was saved, kind 6 OfferDetailFragment after a failed issue. Each runs once: it removes
 * itself, then pads the list's footer for the new content height (BaseDetailFragment.resizeFooter,
 * which nothing else calls).
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object owner;
    public final int kind;

    public LayoutListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 4:
            case 5:
            case 6:
            default: {
                BaseDetailFragment fragment = (BaseDetailFragment) owner;
                View view = fragment.getView();
                // The footer's new height triggers another layout pass, so the listener goes first.
                if (view != null) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                if (fragment.recyclerView != null) {
                    fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                fragment.resizeFooter();
                break;
            }
        }
    }
}
