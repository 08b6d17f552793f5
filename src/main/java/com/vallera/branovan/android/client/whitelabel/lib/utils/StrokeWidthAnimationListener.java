/*
 * On each animation frame, repaints a GradientDrawable's stroke in the animator's current colour
 * at a fixed width, then invalidates the image view showing it.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Applies the animated value as the stroke colour of a drawable.
 */
public final class StrokeWidthAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final float strokeWidth;
    public final GradientDrawable drawable;
    public final ImageView view;

    public StrokeWidthAnimationListener(GradientDrawable drawable, float strokeWidth, ImageView view) {
        this.drawable = drawable;
        this.strokeWidth = strokeWidth;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // The width is truncated to whole pixels, so 2.7 becomes 2. The animated value must be an
        // Integer colour, as from ValueAnimator.ofArgb, or the cast throws.
        drawable.setStroke((int)strokeWidth, (Integer)animation.getAnimatedValue());
        view.invalidate();
    }
}
