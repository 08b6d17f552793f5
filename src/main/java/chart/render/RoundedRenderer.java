/*
 * Draws a point marker and a rounded bar spanning a Margin's start to end, with the bar's
 * thickness taken from the margin value. Any other Measurable draws nothing.
 */
package chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.chart.ChartStyle;
import app.chart.Orientation;
import app.geometry.Margin;
import app.layout.Measurable;

public final class RoundedRenderer extends ShapeRenderer {
    public RoundedRenderer(Paint paint, ChartStyle chartStyle) {
        // Mode 2 makes the parent keep a reusable RectF in its paint field; draw fills it in as
        // the bar's bounds.
        super(paint, chartStyle, 2);
    }

    @Override
    public final void draw(Canvas canvas, Measurable measurable, int x, int y) {
        if (!(measurable instanceof Margin)) {
            return;
        }
        Margin margin = (Margin) measurable;
        int start = margin.start;
        int end = margin.end;
        // Thickness is centred on the point. A margin of 10 gives halfWidth 5, so a horizontal bar
        // at y=40 runs from 35 to 45. An odd margin of 11 also gives 5 because of integer
        // division.
        int halfWidth = margin.margin / 2;
        ChartStyle chartStyle = (ChartStyle) this.style;
        int radius = chartStyle.radius;
        int fillColor = chartStyle.fillColor;
        int strokeColor = chartStyle.strokeColor;
        if (chartStyle.orientation() == Orientation.HORIZONTAL) {
            ((RectF) this.paint).left = start;
            ((RectF) this.paint).right = end;
            ((RectF) this.paint).top = y - halfWidth;
            ((RectF) this.paint).bottom = y + halfWidth;
        } else {
            ((RectF) this.paint).left = x - halfWidth;
            ((RectF) this.paint).right = x + halfWidth;
            ((RectF) this.paint).top = start;
            ((RectF) this.paint).bottom = end;
        }
        ((Paint) this.data).setColor(fillColor);
        // The circle is drawn first in the fill colour. The same shared Paint is then recoloured
        // and used for the rounded bar, so the bar ends up on top.
        canvas.drawCircle(x, y, radius, (Paint) this.data);
        ((Paint) this.data).setColor(strokeColor);
        canvas.drawRoundRect((RectF) this.paint, radius, radius, (Paint) this.data);
    }
}
