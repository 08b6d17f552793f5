/*
 * Animator listener with two modes chosen by kind. Kind 0 only logs each event at debug level. Any
 * other kind ignores start, repeat and cancel, and hides the activity's top card container when
 * the animation ends.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.activity;

import android.animation.Animator;
import android.view.View;

import logging.LogHolder;

public final class NotificationAnimatorListener implements Animator.AnimatorListener {

	public final WhiteLabelMainActivity activity;
	public final int kind;

	public NotificationAnimatorListener(WhiteLabelMainActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		switch (kind) {
			case 0:
				LogHolder.logger.debug("Notification animation cancelled");
				return;
			default:
				return;
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		switch (kind) {
			case 0:
				LogHolder.logger.debug("Notification animation ended");
				return;
			default:
				// Hides the container only in onAnimationEnd. For these kinds, cancel does nothing
				// of its own.
				activity.topCardContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		switch (kind) {
			case 0:
				LogHolder.logger.debug("Notification animation repeated");
				return;
			default:
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
		switch (kind) {
			case 0:
				LogHolder.logger.debug("Notification animation started");
				return;
			default:
		}
	}
}
