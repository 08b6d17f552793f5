/*
 * Turns fling and tap gestures into carousel navigation for a WalletRewardFragment. A horizontal
 * fling moves carouselPosition by one step, kept within the item range, then updates the page
 * indicator if there is one and scrolls carouselScroll to position times carouselIndex. A
 * confirmed single tap opens the reward on the card at the current position. All position state
 * lives in the fragment, so these handlers and the fragment share it.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

import logging.LogHolder;
import app.optin.RewardCardView;

public final class PagerGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final WalletRewardFragment fragment;

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float pVelocityX, float velocityY) {
        WalletRewardFragment fragment = this.fragment;

        try {
            float x = motionEvent.getX() - motionEvent2.getX();

            // x is the start X minus the end X, so a positive value means the finger moved left,
            // which advances. Both directions need more than 5 px of travel and a speed above 300
            // px/s either way; for example, start 400, end 200 and velocity -800 advance.
            if (x > 5 && Math.abs(pVelocityX) > 300) {
                // The position stops at the last index, so with three items a fling at position 2
                // stays on 2; the backward branch likewise stops at 0.
                this.fragment.carouselPosition = this.fragment.carouselPosition < this.fragment.carouselItems.size() - 1 ? this.fragment.carouselPosition + 1 : this.fragment.carouselItems.size() - 1;
                if (fragment.pageIndicator != null) {
                    fragment.pageIndicator.setSelection(this.fragment.carouselPosition);
                }
                // carouselIndex is used as the pixel width of one item: position 2 with a
                // carouselIndex of 300 scrolls to x = 600.
                this.fragment.carouselScroll.smoothScrollTo(this.fragment.carouselPosition * this.fragment.carouselIndex, 0);
                return true;
            } else if (motionEvent2.getX() - motionEvent.getX() > 5 && Math.abs(pVelocityX) > 300) {
                this.fragment.carouselPosition = this.fragment.carouselPosition > 0 ? this.fragment.carouselPosition - 1 : 0;
                if (fragment.pageIndicator != null) {
                    fragment.pageIndicator.setSelection(this.fragment.carouselPosition);
                }
                this.fragment.carouselScroll.smoothScrollTo(this.fragment.carouselPosition * this.fragment.carouselIndex, 0);
                return true;
            }
            return false;
        } catch (Exception exception) {
            // Any exception thrown while handling the fling is logged at debug level, and the
            // gesture is reported as not handled.
            LogHolder.logger.debug(exception, "onFling failed with exception", new Object[0]);
            return false;
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // The item at carouselPosition must be a RewardCardView, or the cast throws;
        // moreInfoButton is passed along with its reward.
        this.fragment.getAct().screenNavigator.onBrowseTabItemClicked(((RewardCardView) this.fragment.carouselItems.get(this.fragment.carouselPosition)).getReward(), this.fragment.moreInfoButton, null);
        return true;
    }

    public PagerGestureListener(WalletRewardFragment walletRewardFragment) {
        this.fragment = walletRewardFragment;
    }
}
