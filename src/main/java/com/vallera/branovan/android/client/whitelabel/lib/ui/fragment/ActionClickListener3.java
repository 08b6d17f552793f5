/*
 * Handles taps on several controls of a WalletRewardFragment's offer carousel, and the action is
 * chosen by an index fixed when the listener is built. Each action reads the fragment's current
 * carouselPosition and uses it to index both allOffers and carouselItems, so those lists must stay
 * aligned and the position must be in range when the tap arrives. Index 0, and any index outside 0
 * to 3, shows the not-logged-in dialog. The other indexes rebind the hero card or open the shown
 * offer through the screen navigator.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;


public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Picks the branch that onClick runs, and stays fixed for the listener's life.
     */
    public final int index;
    public final WalletRewardFragment owner;

    public ActionClickListener3(WalletRewardFragment offerDetailFragment, int i) {
        this.index = i;
        this.owner = offerDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        WalletRewardFragment dialogFragment = this.owner;
        switch (i) {
            case 0: {
                String key = OfferDetailFragment.DISPLAY_ATTRIBUTES_KEY;
                dialogFragment.getAct().screenNavigator.showNotLoggedInDialog();
                return;
            }
            case 1:
                // Redraws the hero card for the offer now centred in the carousel.
                WhiteLabelViewUtils.bindHeroCard(dialogFragment.offerAdapter, (Displayable) dialogFragment.allOffers.get(dialogFragment.carouselPosition), dialogFragment.getApp(), dialogFragment.walletContainer, dialogFragment.walletListener, dialogFragment.dataListener);
                return;
            case 2: {
                String key = OfferDetailFragment.DISPLAY_ATTRIBUTES_KEY;
                // Checked for saved state, so the tap opens either the member's own item or the
                // browse detail.
                Displayable shown = (Displayable) dialogFragment.allOffers.get(dialogFragment.carouselPosition);
                if (shown.isSaved()) {
                    // A scheme the member holds opens its own detail (points, stamps, trail) in the
                    // wallet's pager; one not yet joined opens the page that joins it.
                    dialogFragment.getAct().screenNavigator.onMyStuffItemClicked(shown, (View) dialogFragment.carouselItems.get(dialogFragment.carouselPosition));
                    return;
                }
                dialogFragment.getAct().screenNavigator.onBrowseTabItemClicked((Displayable) dialogFragment.allOffers.get(dialogFragment.carouselPosition), (View) dialogFragment.carouselItems.get(dialogFragment.carouselPosition), null);
                return;
            }
            case 3: {
                String key = OfferDetailFragment.DISPLAY_ATTRIBUTES_KEY;
                dialogFragment.getAct().screenNavigator.onBrowseTabItemClicked((Displayable) dialogFragment.allOffers.get(dialogFragment.carouselPosition), (View) dialogFragment.carouselItems.get(dialogFragment.carouselPosition), null);
                return;
            }
            default:
                if (dialogFragment != null) {
                    dialogFragment.getAct().screenNavigator.showNotLoggedInDialog();
                }
                return;
        }
    }
}
