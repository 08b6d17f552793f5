/*
 * Draws a loyalty points badge. Total points and repeat-tier points, read from the config's
 * scheme, sit on either side of a diagonal line, in the config colour and a bold form of its
 * typeface. Every size comes from the canvas clip height, and the text size is fitted so the
 * longer number spans half the diagonal.
 */
package app.optin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import app.loyalty.LoyaltyBadgeConfig;
import com.vallera.branovan.android.client.whitelabel.lib.utils.LoyaltyProgress;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;

public final class LoyaltyPointsPainter extends CanvasPainter {

    public final LoyaltyBadgeConfig config;
    public final Paint textPaint;
    public final float padding;

    public LoyaltyPointsPainter(final LoyaltyBadgeConfig config) {
        this.config = config;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        final Typeface regularTypeface = (Typeface) config.typeface;
        textPaint.setTypeface(regularTypeface != null ? Typeface.create(regularTypeface, Typeface.BOLD) : Typeface.DEFAULT_BOLD);
        // The stroke width only affects the diagonal line, because text is drawn with the paint's
        // default fill style.
        textPaint.setStrokeWidth(6F);
        padding = 8F;
    }

    // Draws the points as a fraction: first value above-left, second below-right of a diagonal stroke.
    @Override
    public final void draw(final Canvas canvas) {
        final LoyaltyBadgeConfig config = this.config;
        final LoyaltyProgress firstRowProgress = config.scheme != null && ((LoyaltyScheme) config.scheme).getLoyaltyPoints() != null ? LoyaltyProgress.fromScheme((LoyaltyScheme) config.scheme) : null;
        final String point1 = firstRowProgress != null ? String.valueOf(firstRowProgress.totalPoints) : null;
        final LoyaltyProgress secondRowProgress = config.scheme != null && ((LoyaltyScheme) config.scheme).getLoyaltyPoints() != null ? LoyaltyProgress.fromScheme((LoyaltyScheme) config.scheme) : null;
        final String point2 = secondRowProgress != null ? String.valueOf(secondRowProgress.repeatTierPoints) : null;

        // Nothing is drawn when there is no scheme or the scheme has no loyalty points.
        if (point1 == null || point2 == null) return;

        final Rect clipBounds = canvas.getClipBounds();
        // With a clip height of 200, maxSize is 100 and, with padding 8, the line runs from (58,
        // 167) to (142, 33).
        final float maxSize = (float) clipBounds.height() / 2F;

        final Paint textPaint = this.textPaint;
        textPaint.setColor(config.color);
        canvas.drawLine(maxSize / 2F + padding, clipBounds.height() - maxSize / 4F - padding, maxSize / 2F + maxSize - padding, maxSize / 4F + padding, textPaint);

        // This is the diagonal of a maxSize square, so for maxSize 100 the target text width is
        // about 70.7.
        final float maxHypotenuseLength = (float) Math.sqrt(2F * maxSize * maxSize);
        final float maxHalfTextSize = maxHypotenuseLength / 2F;

        textPaint.setTextSize(maxHalfTextSize);

        // On equal lengths the second value wins. If both are single characters, say 3 and 5, the
        // fitting measures "35", so one digit is not sized to fill the whole width.
        String longerPoint = point1.length() > point2.length() ? point1 : point2;
        if (longerPoint.length() <= 1) {
            longerPoint = point1 + point2;
        }
        Paint textPaint1 = textPaint;
        final String text = longerPoint;

        // Grow, then shrink, the text size until the text is as wide as half the diagonal.
        Paint paint = new Paint();
        paint.setTypeface(textPaint1.getTypeface());
        paint.setTextSize(textPaint1.getTextSize());
        while (paint.measureText(text) < maxHalfTextSize) paint.setTextSize(paint.getTextSize() + 1F);
        while (paint.measureText(text) > maxHalfTextSize && paint.getTextSize() > 1F) paint.setTextSize(paint.getTextSize() - 1F);
        // Only the fitted size is copied back; the temporary paint exists just for measuring. The
        // shrink loop stops at size 1 even if the text is still wider.
        textPaint1.setTextSize(paint.getTextSize());

        final float point1Width = textPaint.measureText(point1);
        final Rect point1Bounds = new Rect();
        textPaint.getTextBounds(point1, 0, point1.length(), point1Bounds);
        final float point1Height = point1Bounds.height();

        // The first value ends padding left of maxSize with its baseline at maxSize. The second
        // starts padding right of it, one text height lower.
        canvas.drawText(point1, maxSize - point1Width - padding, maxSize, textPaint);
        canvas.drawText(point2, padding + maxSize, maxSize + point1Height, textPaint);
    }

}
