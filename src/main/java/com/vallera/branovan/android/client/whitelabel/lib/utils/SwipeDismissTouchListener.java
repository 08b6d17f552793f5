/*
 * Gives a card view horizontal swipe-to-dismiss. DOWN records the start point and obtains a
 * VelocityTracker. MOVE decides when the drag becomes a horizontal swipe, then moves and fades the
 * view. UP slides the view off-screen if it was dragged past half its width or flung fast enough
 * in the drag direction, and otherwise snaps it back; CANCEL always snaps it back. The tracker
 * doubles as the "gesture in progress" flag: MOVE, UP and CANCEL do nothing without it, and UP and
 * CANCEL clear it along with the other per-gesture fields.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.cardview.widget.CardView;

import app.callbacks.DispatchHandler;
import logging.LogHolder;

public final class SwipeDismissTouchListener implements View.OnTouchListener
{

	/**
	 * Set to plus or minus touchSlop when swiping starts. It is subtracted from the translation so
	 * the view does not jump by the slop distance at that moment.
	 */
	public int swipeDirection;

	// Cached ViewConfiguration and system-wide constant values

	public final int touchSlop;
	public final int minFlingVelocity;
	public final int maxFlingVelocity;
	public final long animationDuration;

	// Fixed properties
	public final View view;
	public final DispatchHandler dismissCallback;

	// Transient properties
	public final Object pendingToken = null;

	public int viewWidth = 1; // 1 and not 0 to prevent dividing by zero
	public float swipeOffset;
	public float downX;
	public float downY;
	public boolean swiping;
	public VelocityTracker velocityTracker;

	/**
	 * Constructs a new swipe-to-dismiss touch listener for the given view.
	 *
	 * @param view     The view to make dismissable.
	 */
	public SwipeDismissTouchListener(final CardView view, final DispatchHandler callback)
	{
		final ViewConfiguration vc = ViewConfiguration.get(view.getContext());
		this.touchSlop = vc.getScaledTouchSlop();
		// Sixteen times the system minimum, so only fast flings dismiss without a long drag.
		this.minFlingVelocity = 16 * vc.getScaledMinimumFlingVelocity();
		this.maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		this.animationDuration = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
		this.view = view;
		this.dismissCallback = callback;

	}

	@Override
	public boolean onTouch(final View view, final MotionEvent motionEvent)
	{
		LogHolder.logger.debug("onTouch()");

		motionEvent.offsetLocation(this.swipeOffset, 0);
		// The width is read lazily because the view may not be laid out at construction. It keeps
		// being re-read while it is below 2.
		if (this.viewWidth < 2)
		{
			this.viewWidth = this.view.getWidth();
		}

		switch (motionEvent.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
			{
				LogHolder.logger.debug("DOWN");

				this.downX = motionEvent.getRawX();
				this.downY = motionEvent.getRawY();
				LogHolder.logger.debug("CanDismiss()");
				this.velocityTracker = VelocityTracker.obtain();
				this.velocityTracker.addMovement(motionEvent);
				// Returning true on DOWN keeps the later MOVE and UP events of the gesture coming
				// to this listener.
				return true;
			}

			case MotionEvent.ACTION_CANCEL:
			{
				if (this.velocityTracker == null)
				{
					break;
				}

				this.view.animate().translationX(0).alpha(1).setDuration(this.animationDuration).setListener(null);
				this.velocityTracker.recycle();
				this.velocityTracker = null;
				this.swipeOffset = 0;
				this.downX = 0;
				this.downY = 0;
				this.swiping = false;
				break;
			}

			case MotionEvent.ACTION_UP:
			{
				if (this.velocityTracker == null)
				{
					break;
				}

				final float deltaX = motionEvent.getRawX() - this.downX;

				this.velocityTracker.addMovement(motionEvent);
				// Units of 1000 give pixels per second, the same units as the fling limits from
				// ViewConfiguration.
				this.velocityTracker.computeCurrentVelocity(1000);
				final float velocityX = this.velocityTracker.getXVelocity();
				final float absVelocityX = Math.abs(velocityX);
				final float absVelocityY = Math.abs(this.velocityTracker.getYVelocity());
				boolean dismiss = false;
				boolean dismissRight = false;
				// Distance rule: with a width of 400, a deltaX of -250 exceeds 200 and dismisses
				// to the left. It only applies if MOVE has already marked the gesture as a swipe.
				if (Math.abs(deltaX) > this.viewWidth / 2 && this.swiping)
				{
					dismiss = true;
					dismissRight = deltaX > 0;
				}
				else if (this.minFlingVelocity <= absVelocityX && absVelocityX <= this.maxFlingVelocity
						&& absVelocityY < absVelocityX && this.swiping)
				{
					// dismiss only if flinging in the same direction as dragging
					dismiss = (velocityX < 0) == (deltaX < 0);
					dismissRight = this.velocityTracker.getXVelocity() > 0;
				}
				LogHolder.logger.debug("Dismiss is true!");
				if (dismiss)
				{
					// dismiss
					this.view.animate().translationX(dismissRight ? this.viewWidth : -this.viewWidth).alpha(0).setDuration(this.animationDuration).setListener(new androidx.appcompat.widget.d_2(this, 14));
				} else if (this.swiping)
				{
					// cancel
					this.view.animate().translationX(0).alpha(1).setDuration(this.animationDuration).setListener(null);
				}
				// Per-gesture state is cleared after every UP, whether or not the view was
				// dismissed, so the next gesture needs a fresh DOWN.
				this.velocityTracker.recycle();
				this.velocityTracker = null;
				this.swipeOffset = 0;
				this.downX = 0;
				this.downY = 0;
				this.swiping = false;
				break;
			}

			case MotionEvent.ACTION_MOVE:
			{
				LogHolder.logger.debug("MOVE");

				if (this.velocityTracker == null)
				{
					LogHolder.logger.debug("No velocity tracker");
					break;
				}

				this.velocityTracker.addMovement(motionEvent);

				final float deltaX = motionEvent.getRawX() - this.downX;
				final float deltaY = motionEvent.getRawY() - this.downY;

				// A swipe starts once the horizontal drag exceeds touchSlop and the vertical drag
				// is under half of it. With a slop of 16, dx 30 and dy 10 start a swipe, while dx
				// 30 and dy 20 do not.
				if (Math.abs(deltaX) > this.touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2)
				{
					this.swiping = true;
					this.swipeDirection = deltaX > 0 ? this.touchSlop : -this.touchSlop;
					// Stops parent views from taking over the gesture for their own scrolling once
					// it is a horizontal swipe.
					this.view.getParent().requestDisallowInterceptTouchEvent(true);

					// Cancel the view's own touch handling
					final MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
					// Sends a cancel event to the view itself, so it drops any pressed or click
					// state from the same touch.
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL | motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
					this.view.onTouchEvent(cancelEvent);
					cancelEvent.recycle();

				}

				LogHolder.logger.debug("Swiping is:" + this.swiping);
				if (this.swiping)
				{
					// Calculate the offset
					this.swipeOffset = deltaX;
					this.view.setTranslationX(deltaX - this.swipeDirection);
					// Alpha falls linearly from 1 to 0 by half the width and is clamped to 0 to 1.
					// With a width of 400, dx 100 gives 0.5.
					this.view.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / this.viewWidth)));
					return true;
				}
				break;
			}
		}
		// Unconsumed events return false, so the view's normal touch handling still gets them.
		return false;
	}
}
