/*
 * Resizes the main activity's top card container on each animation frame, setting its layout
 * height to the animator's current value.
 */
package animation;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

/**
 * Animator update listener. Kind 10: the main activity's top card follows the animated height
 * (WhiteLabelMainActivity.collapseTopCard).
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Must be a WhiteLabelMainActivity, since each update casts it to one.
     */
    public final Object target;

    public final int kind;

    public AnimatorUpdateHandler(final Object target, final int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        final WhiteLabelMainActivity activity = (WhiteLabelMainActivity) target;
        // Without a container, the frame is skipped and nothing is resized.
        if (activity.topCardContainer == null) {
            return;
        }
        final ViewGroup.LayoutParams params = activity.topCardContainer.getLayoutParams();
        // The animator must produce Integer values, as from ValueAnimator.ofInt; other value types
        // fail this cast.
        params.height = (Integer) animation.getAnimatedValue();
        // Setting the params again makes the view re-layout with the new height.
        activity.topCardContainer.setLayoutParams(params);
    }
}
