/*
 * Grows a view's height linearly from zero toward targetHeight, then hands sizing back to the
 * content at the end.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import java.math.BigDecimal;

public final class ExpandHeightAnimation  extends Animation {

    public final View view;
    public final int targetHeight;

    public ExpandHeightAnimation(TextView view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, targetHeight 200 at time 0.25 gives 50. At exactly 1 the height becomes
        // WRAP_CONTENT, so the final size follows the content rather than targetHeight.
        this.view.getLayoutParams().height = BigDecimal.valueOf(interpolatedTime).compareTo(BigDecimal.ONE) == 0
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (this.targetHeight * interpolatedTime);
        this.view.requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
        // Tells the animation framework that the view's bounds change on each frame.
        return true;
    }

}
