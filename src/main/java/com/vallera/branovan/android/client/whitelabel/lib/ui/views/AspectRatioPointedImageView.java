package com.vallera.branovan.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Hero image tile. A themed image view, so hero drawers (text on image) paint over it. A height
 * set by the caller wins; with a wrap_content height the drawable's proportions give the height
 * for the measured width, as in AspectRatioImageView.
 */
public class AspectRatioPointedImageView extends ThemedImageView {

    public AspectRatioPointedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && d != null
                && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = d.getIntrinsicHeight() * width / d.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
