package com.vallera.branovan.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The app's RelativeLayout container for themed buttons. ThemedTextStyler gives a button inside
 * it (as inside a ThemedBorderCardView) a transparent background with primary-coloured text.
 */
public class MabRelativeLayout extends RelativeLayout {

    public MabRelativeLayout(Context context) {
        super(context);
    }

    public MabRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
