/*
 * Base renderer that draws a point marker and a rounded bar for a Box. Colour comes from a Paint
 * held by the parent, and its own field holds either a stroke Paint or a reusable bounds
 * rectangle. The constructor's mode picks which one. Draw fills the rectangle according to the
 * style's orientation, then draws a circle and the rounded bar over it.
 */
package chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.chart.ChartStyle;
import app.chart.Orientation;
import app.core.DataManager;
import app.geometry.Box;
import app.layout.Measurable;

public class ShapeRenderer extends DataManager {
    // A stroke Paint, or a RectF when built with mode 2
    public final Object paint;

    public ShapeRenderer(Paint paint, ChartStyle chartStyle, int i) {
        super(paint, chartStyle);
        // Mode 2 returns early with a RectF and does no stroke setup at all.
        if (i == 2) {
            this.paint = new RectF();
            return;
        }
        Paint paint2 = new Paint();
        this.paint = paint2;
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setAntiAlias(true);
        // Mode 1 keeps the Paint's default stroke width. Any other mode besides 2 applies the
        // style's width.
        if (i != 1) {
            paint2.setStrokeWidth(chartStyle.strokeWidth);
        }
    }

    public void draw(Canvas canvas, Measurable measurable, int x, int y) {
        if (!(measurable instanceof Box)) {
            return;
        }
        Box box = (Box) measurable;
        int start = box.x;
        int end = box.y;
        ChartStyle chartStyle = (ChartStyle) this.style;
        int radius = chartStyle.radius;
        int fillColor = chartStyle.fillColor;
        int strokeColor = chartStyle.strokeColor;
        // A horizontal bar spans start to end along x and is 2*radius thick around y; a vertical
        // bar swaps the axes. For example, radius 4 at x=50 gives left 46 and right 54.
        if (chartStyle.orientation() == Orientation.HORIZONTAL) {
            ((RectF) this.paint).left = start;
            ((RectF) this.paint).right = end;
            ((RectF) this.paint).top = y - radius;
            ((RectF) this.paint).bottom = y + radius;
        } else {
            ((RectF) this.paint).left = x - radius;
            ((RectF) this.paint).right = x + radius;
            ((RectF) this.paint).top = start;
            ((RectF) this.paint).bottom = end;
        }
        ((Paint) this.data).setColor(fillColor);
        canvas.drawCircle(x, y, radius, (Paint) this.data);
        ((Paint) this.data).setColor(strokeColor);
        canvas.drawRoundRect((RectF) this.paint, radius, radius, (Paint) this.data);
    }
}
