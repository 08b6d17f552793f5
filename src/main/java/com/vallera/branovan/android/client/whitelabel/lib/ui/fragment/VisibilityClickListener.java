/*
 * Click handler that shows or hides a TextModalView, chosen by mode.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

import app.optin.TextModalView;

public final class VisibilityClickListener implements View.OnClickListener {

    public final int mode;

    public final TextModalView target;

    public VisibilityClickListener(final TextModalView target, final int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(final View view) {
        // Only mode 0 shows the view. Mode 1 and every other value, such as 2, hide it with GONE,
        // so it takes no layout space.
        switch (mode) {
            case 0:
                target.setVisibility(View.VISIBLE);
                break;
            case 1:
                target.setVisibility(View.GONE);
                break;
            default:
                target.setVisibility(View.GONE);
                break;
        }
    }
}
