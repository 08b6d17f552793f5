package com.vallera.branovan.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeColor;

import app.dispatch.PayloadDispatcher;

/**
 * Close button of the MAB modals (view code): a bare icon, no button background, tinted with the
 * theme's primary colour like the modal's title and code text.
 */
public class MabCloseImageButton extends ImageButton {

    public MabCloseImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        setColorFilter(PayloadDispatcher.getThemeHolder(context).getColor(ThemeColor.primary), PorterDuff.Mode.SRC_ATOP);
    }
}
