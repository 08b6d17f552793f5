/*
 * Paints a filled circle in the top-right corner of the canvas, then lets an optional nested
 * painter draw inside it, clipped to that circle.
 */
package app.optin;

import android.graphics.Canvas;
import android.graphics.Path;

public final class CircleBadgeDrawer extends CanvasPainter {

    public final int color;
    public final float margin;
    public final Path clipPath;
    public CanvasPainter content;

    public CircleBadgeDrawer(final int color, final float margin) {
        this.color = color;
        this.margin = margin;
        clipPath = new Path();
    }

    public final void draw(final Canvas canvas) {
        canvas.save();
        final float left = canvas.getWidth() - margin;
        // The diameter is a sixth of the shorter side. On a 300 by 240 canvas with margin 10 it is
        // 40, so the origin moves to (250, 10) and the radius is 20.
        final float size = (float) (canvas.getWidth() < canvas.getHeight() ? canvas.getWidth() : canvas.getHeight()) / 6F;
        // Place the circle in the top-right corner, inset by the margin.
        canvas.translate(left - size, margin);
        // Rewinding clears the circle from the previous call, since the same path object is reused
        // on every draw.
        clipPath.rewind();
        final float radius = size / 2F;
        clipPath.addCircle(radius, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        canvas.drawColor(color);
        if (content != null) content.draw(canvas);
        // Restoring undoes both the translation and the clip, so later drawing is not confined to
        // the badge.
        canvas.restore();
    }
}
