package com.vallera.branovan.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import app.optin.ThemedTextStyler;

/**
 * Button with theme button colours (or the mapped keys), 5 dp rounded corners and the app
 * typeface, applied by ThemedTextStyler when inflated.
 */
public class ThemedButton extends Button {

    public final ThemedTextStyler styler;

    public ThemedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        styler = new ThemedTextStyler(context);
        styler.readAttributes(attrs);
        styler.applyButtonStyle(this);
    }
}
