package androidx.appcompat.widget;

import android.view.MotionEvent;
import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LowerCardDialogFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.RegisterFragment;

/**
 * The app's touch listener under the short name the shrinker filed it under (not AppCompat's; no
 * AppCompat class has this name). {@code owner} is the screen, {@code kind} picks the job:
 * <ul>
 * <li>2 (RegisterFragment check boxes, their rows and the gender buttons): closes the soft
 * keyboard when one of them is touched, so it does not stay open over the form; the touch itself
 * is not consumed, so the box or button still toggles.
 * </ul>
 * The other kinds (1 LowerCardDialogFragment backdrop, 3 SiteDetailFragment backdrop, 4-8
 * HeroImageBinder web views) belong to those screens; until their cases are written here a touch
 * is left unconsumed.
 */
public final class k2_2 implements View.OnTouchListener {
    public final Object owner;
    public final int kind;

    public k2_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 1: {
                // LowerCardDialogFragment backdrop (only wired for a cancellable dialog): a tap
                // outside the card dismisses it like its cancel button, removing the dialog and
                // reporting onSuccess (cancel, see d_2) to a two-button dialog's listener.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    LowerCardDialogFragment fragment = (LowerCardDialogFragment) owner;
                    if (fragment.eventHelper != null) {
                        fragment.eventHelper.updateFragmentVisibility(fragment.fragmentTag);
                    }
                    if (fragment.imageHelper != null) {
                        fragment.imageHelper.onSuccess();
                    }
                }
                return true;
            }
            case 2:
                ((RegisterFragment) owner).hideKeyboard();
                return false;
            default:
                return false;
        }
    }
}
