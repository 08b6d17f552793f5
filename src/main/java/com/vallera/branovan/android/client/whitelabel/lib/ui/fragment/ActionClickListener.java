/*
 * Click handler for a LowerCardDialogFragment: each click runs the fragment's card container
 * animation, passing a d_2 built from this listener and a code picked by mode.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final int mode;

    public final LowerCardDialogFragment owner;

    public ActionClickListener(final LowerCardDialogFragment owner, final int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onClick(final View view) {
        // Mode 0 passes code 9 and mode 1 passes code 10; any other mode, such as 2 or -1, falls
        // to the default and passes 11.
        switch (mode) {
            case 0:
                LowerCardDialogFragment.animateCardContainer(owner, new androidx.appcompat.widget.d_2(this,
                        9));
                break;
            case 1:
                LowerCardDialogFragment.animateCardContainer(owner, new androidx.appcompat.widget.d_2(this,
                        10));
                break;
            default:
                LowerCardDialogFragment.animateCardContainer(owner, new androidx.appcompat.widget.d_2(this,
                        11));
                break;
        }
    }
}
