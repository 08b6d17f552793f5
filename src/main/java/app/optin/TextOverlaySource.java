/*
 * Supplies the text and styling that TextOverlayDrawable reads on every draw; the alignment values
 * are compared there against fixed strings.
 */
package app.optin;

import android.graphics.Typeface;

public interface TextOverlaySource {

    float getTextSize();

    Typeface getTypeface();

    String getVerticalAlignment();

    String getTextOnImage();

    float getPadding();

    int getTextColor();

    String getHorizontalAlignment();

}
