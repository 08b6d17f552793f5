/*
 * Draws caption text over an image, reading the text, size, colour, typeface, padding and
 * alignment from a TextOverlaySource on every draw. draw() sizes a text layout to the clip area
 * minus the offset on both sides and places it by horizontal and vertical alignment. It then
 * paints the layout with a save, translate, draw and restore sequence. The shift field widens the
 * padding, and the resulting offset is stored in offsetX and reused as both the left edge and the
 * default top edge.
 */
package app.optin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;

import kotlin.jvm.internal.Intrinsics;

public final class TextOverlayDrawable extends CanvasPainter {

    public final TextOverlaySource provider;
    public final TextPaint paint;
    public float offsetX;
    /**
     * Extra inset, added to the padding at two thirds of its value: padding 8 and shift 3 give an
     * offset of 10.
     */
    public double shift;

    public TextOverlayDrawable(TextOverlaySource textProvider) {
        this.provider = textProvider;
        this.paint = new TextPaint(1);
        Typeface typeface = this.provider.getTypeface();
        // Falls back to the platform's default bold face when the source has no typeface.
        this.paint.setTypeface(typeface != null ? Typeface.create(typeface, Typeface.BOLD) : Typeface.DEFAULT_BOLD);
        this.paint.setTextAlign(Paint.Align.LEFT);
        this.offsetX = 8.0F;
    }

    @Override
    public final void draw(Canvas canvas) {
        TextOverlaySource provider = this.provider;
        String text = provider.getTextOnImage();
        if (text != null) {
            Rect dirtyRect = canvas.getClipBounds();
            TextPaint paint = this.paint;
            paint.setTextSize(provider.getTextSize());
            paint.setColor(provider.getTextColor());
            float padding = this.offsetX = provider.getPadding();
            double shift = this.shift;

            if (shift != 0.0) {
                this.offsetX = padding + (float) (shift / 1.5);
            }
            float initialY = this.offsetX;

            // Usable height and width after removing the offset from both sides: a 200 by 100 clip
            // with offset 8 leaves 184 by 84. If either comes out negative, nothing is drawn.
            int dirtytop = (int) ((float) (dirtyRect.height()) - this.offsetX * (float) 2);
            int dirty = (int) ((float) (dirtyRect.width()) - this.offsetX * (float) 2);
            if (dirtytop >= 0 && dirty >= 0) {
                StaticLayout staticLayout2;
                float currentY;
                if (Build.VERSION.SDK_INT >= 23) {
                    StaticLayout.Builder builder = StaticLayout.Builder.obtain(String.valueOf(provider.getTextOnImage()), 0, String.valueOf(provider.getTextOnImage()).length(), paint, dirty);

                    // Any alignment other than "left" or "right", including null, centres the
                    // text. The direction is forced to LTR so that left and right keep their
                    // literal meaning.
                    if (Intrinsics.areEqual(provider.getHorizontalAlignment(), "left")) {
                        builder.setTextDirection(TextDirectionHeuristics.LTR);
                        builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                    } else if (Intrinsics.areEqual(provider.getHorizontalAlignment(), "right")) {
                        builder.setTextDirection(TextDirectionHeuristics.LTR);
                        builder.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
                    } else {
                        builder.setTextDirection(TextDirectionHeuristics.LTR);
                        builder.setAlignment(Layout.Alignment.ALIGN_CENTER);
                    }
                    staticLayout2 = builder.build();
                    if (Intrinsics.areEqual(provider.getVerticalAlignment(), "middle")) {
                        Rect rect = new Rect();
                        paint.getTextBounds(text, 0, text.length(), rect);
                        // Centres the layout in the usable height, with integer halves dropping
                        // fractions. With usable height 84, text bounds centred at -10 and a 30
                        // pixel layout, y is 42 + 10 - 15 = 37.
                        currentY = (float) (dirtytop / 2) - rect.exactCenterY() - (float) (staticLayout2.getHeight() / 2);
                    } else if (Intrinsics.areEqual(provider.getVerticalAlignment(), "bottom")) {
                        Rect rect = new Rect();
                        paint.getTextBounds(text, 0, text.length(), rect);
                        // Puts the layout's bottom one offset above the clip's bottom: clip height
                        // 100, offset 8 and layout height 30 give y 62.
                        currentY = (float) dirtyRect.height() - this.offsetX - (float) staticLayout2.getHeight();
                    } else {
                        currentY = initialY;
                    }
                } else {
                    // Before API 23 the layout spans the full clip width with normal alignment and
                    // always sits at the top offset, so both alignment settings have no effect.
                    staticLayout2 = new StaticLayout(String.valueOf(provider.getTextOnImage()), paint, dirtyRect.width(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, false);
                    currentY = initialY;
                }
                canvas.save();
                // initialY holds the offset, so it also serves as the x translation.
                canvas.translate(initialY, currentY);
                staticLayout2.draw(canvas);
                canvas.restore();
            }

        }

    }

}
