package com.vallera.branovan.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.optin.CanvasPainter;
import app.optin.ThemedTextStyler;

/**
 * Image view whose background comes from the themedBackgroundColorKey mapping, and which paints
 * an optional drawer (badge, text overlay) over the image.
 */
public class ThemedImageView extends ImageView {

    public final ThemedTextStyler styler;

    /**
     * Painted after the image on every draw; null paints nothing.
     */
    public CanvasPainter drawer;

    public ThemedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        styler = new ThemedTextStyler(context);
        styler.readAttributes(attrs);
        // Without a key the layout's own background is kept.
        if (styler.backgroundColorKey != null) {
            styler.applyBackgroundColor(this, null);
        }
    }

    /**
     * Form change listener when the image is a form field (RegisterFragment's membership photo),
     * stored like the opt-in rows store theirs.
     */
    public com.vallera.branovan.android.client.whitelabel.lib.utils.MarkerCallback changeListener;

    public void setChangeListener(com.vallera.branovan.android.client.whitelabel.lib.utils.MarkerCallback changeListener) {
        this.changeListener = changeListener;
    }

    public void setDrawer(CanvasPainter drawer) {
        this.drawer = drawer;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CanvasPainter painter = drawer;
        if (painter != null) {
            painter.draw(canvas);
        }
    }
}
