package touch;

import android.view.MotionEvent;
import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WalletRewardFragment;

/**
 * Touch listener of the reward wallet's card carousel (WalletRewardFragment, kind 2): every touch
 * goes to the fragment's gesture detector (its PagerGestureListener turns a fast fling into a page
 * change and a confirmed tap into opening the card). The touch is reported as consumed only when the detector used it, so the scroll view
 * still scrolls otherwise.
 */
public final class TouchDispatcher implements View.OnTouchListener {
    public final Object owner;
    public final int kind;

    public TouchDispatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        WalletRewardFragment fragment = (WalletRewardFragment) owner;
        return fragment.gestureDetector != null && fragment.gestureDetector.onTouchEvent(event);
    }
}
