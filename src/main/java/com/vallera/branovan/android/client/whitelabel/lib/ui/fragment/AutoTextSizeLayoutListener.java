/*
 * Keeps the two title views of a WalletRewardFragment at a common text size, running again on
 * every global layout pass while registered.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.ViewTreeObserver;

public final class AutoTextSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WalletRewardFragment owner;

    @Override
    public void onGlobalLayout() {
        WalletRewardFragment rewardFragment = this.owner;
        // Takes the smaller of the two current sizes, so titles at 18 px and 14 px both get 14.
        float min = Math.min(rewardFragment.offersTitle.getTextSize(), rewardFragment.rewardTitle.getTextSize());
        rewardFragment.offersTitle.setAutoTextSize(min);
        rewardFragment.rewardTitle.setAutoTextSize(min);
    }

    public AutoTextSizeLayoutListener(WalletRewardFragment owner) {
        this.owner = owner;
    }

}
