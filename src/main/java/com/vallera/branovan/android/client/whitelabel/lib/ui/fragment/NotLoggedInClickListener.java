/*
 * Click listener for DetailFragment: kind 0 binds the fragment's displayable as a hero card into
 * its detail container, and every other kind shows the not-logged-in dialog through the activity's
 * screen navigator.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;

public final class NotLoggedInClickListener implements View.OnClickListener {

    public final int kind;

    public final DetailFragment fragment;

    public NotLoggedInClickListener(DetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind)
        {
            case 0:
                // All six arguments are read from the fragment at click time, so they reflect its
                // current fields.
                WhiteLabelViewUtils.bindHeroCard(fragment.navigation, fragment.displayable, fragment.getApp(), fragment.detailContainer, fragment.presenter, fragment.controller);
                return;
            default:
                String tag = DetailFragment.KEY_DISPLAYABLE;
                fragment.getAct().screenNavigator.showNotLoggedInDialog();
                return;
        }
    }
}
