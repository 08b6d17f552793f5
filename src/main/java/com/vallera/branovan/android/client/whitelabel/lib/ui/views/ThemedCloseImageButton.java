package com.vallera.branovan.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;

import app.optin.ThemedTextStyler;

/**
 * Close button whose icon is tinted with the themedTextColorKey colour, or the theme's action bar
 * text colour (the colour the windowed web view gives its close icon).
 */
public class ThemedCloseImageButton extends ImageButton {

    public final ThemedTextStyler styler;

    public ThemedCloseImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        styler = new ThemedTextStyler(context);
        styler.readAttributes(attrs);
        Integer mapped = styler.getTheme().findColor(styler.textColorKey);
        setColorFilter(mapped != null ? mapped : styler.getColor(ThemeColor.actionBarText), PorterDuff.Mode.SRC_ATOP);
        if (styler.backgroundColorKey != null) {
            styler.applyBackgroundColor(this, null);
        }
    }
}
