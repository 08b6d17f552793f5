/*
 * Subclasses implement draw to render themselves onto a supplied Canvas.
 */
package app.optin;

import android.graphics.Canvas;

public abstract class CanvasPainter {
    public abstract void draw(Canvas canvas);
}
