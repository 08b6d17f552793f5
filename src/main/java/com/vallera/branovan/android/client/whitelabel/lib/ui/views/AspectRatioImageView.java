/*
 * Measures an image view so that its height follows the drawable's shape at the width the parent
 * offers. When there is no drawable, or it reports no intrinsic size, it falls back to normal
 * ImageView measuring.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import text.MessageFormatter;

import logging.LogHolder;

public class AspectRatioImageView extends ImageView {

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogHolder.logger.debug("aspect ratio image view onMeasure()");
        Drawable d = getDrawable();

        // Both sizes must be positive, because drawables without an intrinsic size report -1 and a
        // zero width would divide by zero below.
        if(d!=null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0){
            // keep the drawable's aspect ratio for the measured width
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Multiplying before dividing keeps integer precision, so a 400x300 drawable at width
            // 1080 gives 300*1080/400 = 810.
            int height = d.getIntrinsicHeight() * width / d.getIntrinsicWidth();
            LogHolder.logger.debug("aspect ratio image view onMeasure(image: %sx%s) aspect: %sx%s",
                    d.getIntrinsicWidth(),
                    d.getIntrinsicHeight(),
                    width,
                    height);
            setMeasuredDimension(width, height);
        }else{
            LogHolder.logger.debug(MessageFormatter.join("aspect ratio image view onMeasure() drawable NULL, returning measurespec: ",
                    widthMeasureSpec, " x ", heightMeasureSpec));
            // Without a drawable of intrinsic size, the ordinary ImageView measurement applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


}
