package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.ActionClickListener;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LowerCardDialogFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.SwipeDismissTouchListener;

/**
 * The app's animation-end listener under the short name the shrinker filed it under (not
 * AppCompat's; no AppCompat class has this name). {@code owner} is the object that started the
 * animation, {@code kind} picks the job:
 * <ul>
 * <li>14 (SwipeDismissTouchListener): the main activity's top card has been swiped off; the card is
 * then collapsed and hidden (WhiteLabelMainActivity.collapseTopCard); the next top dialog
 * (tasks.DialogRunnable) puts it back in place.
 * <li>9-11 (ActionClickListener, LowerCardDialogFragment's single/left/right button): the card has
 * slid out; the dialog is removed and the button's result delivered.
 * </ul>
 */
public final class d_2 extends AnimatorListenerAdapter {
    public final Object owner;
    public final int kind;

    public d_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 9:
            case 10:
            case 11: {
                // LowerCardDialogFragment button (ActionClickListener 0 single, 1 left, 2 right):
                // the card has slid out, so the dialog is removed, then the single button's
                // action runs. The listeners act on the right (confirm) button in onFailure, as
                // StyledDialogFragment's positive button and ActionCallback ("right button
                // clicked") do; the left (cancel) button reports onSuccess.
                LowerCardDialogFragment fragment = ((ActionClickListener) this.owner).owner;
                if (fragment.eventHelper != null) {
                    fragment.eventHelper.updateFragmentVisibility(fragment.fragmentTag);
                }
                if (this.kind == 9) {
                    if (fragment.dialogHelper != null) {
                        fragment.dialogHelper.execute();
                    }
                } else if (fragment.imageHelper != null) {
                    if (this.kind == 10) {
                        fragment.imageHelper.onSuccess();
                    } else {
                        fragment.imageHelper.onFailure();
                    }
                }
                return;
            }
            case 14: {
                SwipeDismissTouchListener listener = (SwipeDismissTouchListener) this.owner;
                if (listener.view.getContext() instanceof WhiteLabelMainActivity) {
                    ((WhiteLabelMainActivity) listener.view.getContext()).collapseTopCard();
                }
                return;
            }
            default:
                return;
        }
    }
}
