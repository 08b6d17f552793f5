package com.vallera.branovan.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import app.optin.ThemedTextStyler;

/**
 * Card whose fill comes from the themedBackgroundColorKey mapping; without one it keeps the
 * card background from the layout.
 */
public class ThemedCardView extends CardView {

    public final ThemedTextStyler styler;

    public ThemedCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        styler = new ThemedTextStyler(context);
        styler.readAttributes(attrs);
        if (styler.backgroundColorKey != null) {
            Integer color = styler.getTheme().findColor(styler.backgroundColorKey);
            // The card colour is set, not the view background, so the rounded corners stay.
            if (color != null) {
                setCardBackgroundColor(color);
            }
        }
    }
}
