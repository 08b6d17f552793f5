/*
 * Copies each animation frame's value onto the view as its background colour.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.animation.ValueAnimator;
import android.view.View;

public final class BackgroundColorListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public BackgroundColorListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, such as one built with ValueAnimator.ofArgb.
        // Any other value type throws ClassCastException here.
        final int color = (Integer)valueAnimator.getAnimatedValue();
        this.view.setBackgroundColor(color);
    }
}
