package com.vallera.branovan.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import app.optin.ThemedTextStyler;

/**
 * Edit text styled like ThemedTextView: mapped colours, text, hint and the app typeface.
 */
public class ThemedEditText extends EditText {

    public final ThemedTextStyler styler;

    public ThemedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        styler = new ThemedTextStyler(context);
        styler.readAttributes(attrs);
        styler.applyTextStyle(this);
    }
}
