package com.vallera.branovan.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;

/**
 * Outlined card: a 1 dp border in the themedTextColorKey colour, or the theme's primary colour,
 * drawn over the card. ThemedTextStyler makes buttons placed directly inside it transparent with
 * primary text, so together they form an outlined button.
 */
public class ThemedBorderCardView extends ThemedCardView {

    public ThemedBorderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Integer mapped = styler.getTheme().findColor(styler.textColorKey);
        int borderColor = mapped != null ? mapped : styler.getColor(ThemeColor.primary);
        GradientDrawable border = new GradientDrawable();
        border.setColor(0);
        border.setCornerRadius(getRadius());
        border.setStroke((int) WhiteLabelViewUtils.dpToPx(1.0F, context), borderColor);
        // The foreground stays when callers replace the background with a plain colour.
        setForeground(border);
    }
}
