package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public final class LayoutWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View centerView;
    public final WalletRewardFragment fragment;
    public final View leftView;
    public final View rightView;

    public LayoutWidthListener(WalletRewardFragment offerDetailFragment, View view, View view2, View view3) {
        this.fragment = offerDetailFragment;
        this.leftView = view;
        this.centerView = view2;
        this.rightView = view3;
    }

    @Override
    public final void onGlobalLayout() {
        String str = OfferDetailFragment.DISPLAY_ATTRIBUTES_KEY;
        WalletRewardFragment offerDetailFragment = this.fragment;
        View view3 = this.centerView;
        // Side spacers take half of the space left beside the centre view
        int width = (offerDetailFragment.carouselScroll.getMeasuredWidth() - view3.getMeasuredWidth()) / 2;
        View view = this.leftView;
        // Spacers already this wide are left alone: new layout params ask for another layout pass,
        // which would call back here on every frame. Each refresh of the carousel adds a listener,
        // so this one's own spacer is checked, not the width the last listener kept.
        if (view.getLayoutParams() != null && view.getLayoutParams().width == width) {
            return;
        }
        view.setLayoutParams(new LinearLayout.LayoutParams(width, -1));
        View view2 = this.rightView;
        view2.setLayoutParams(new LinearLayout.LayoutParams((offerDetailFragment.carouselScroll.getMeasuredWidth() - view3.getMeasuredWidth()) / 2, -1));
        offerDetailFragment.carouselIndex = view3.getMeasuredWidth();
    }
}
