package com.vallera.branovan.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.FragmentRef;

import app.optin.FragmentCallback;

import java.lang.ref.WeakReference;

import logging.LogHolder;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout
{
	/**
	 * Held weakly so this layout does not keep the fragment alive; a cleared referent falls back
	 * to default interception.
	 */
	public WeakReference<FragmentCallback> listenerRef;

	public CustomSwipeRefreshLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public final void disableChildDrawingOrder()
	{
		setChildrenDrawingOrderEnabled(false);
	}

	/*
	 * Lets the listener decide whether a touch event is processed as a swipe; the event is only
	 * passed on to the parent's onInterceptTouchEvent() when the listener agrees.
	 * Falls back to the default behaviour when there is no listener or an exception occurs.
	 */
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event)
	{
		boolean result = false;
		if(listenerRef == null) {
			LogHolder.logger.info("Listener ref is null!");
			result = super.onInterceptTouchEvent(event);
		} else {
			FragmentCallback fragmentCallback = listenerRef.get();
			if(fragmentCallback != null) {
				try
				{
					LogHolder.logger.info("Starting to process as swipe event now ... ");
					// The listener must be a FragmentRef; a ClassCastException is
					// caught below and falls back to default interception.
					FragmentRef fragment = (FragmentRef) fragmentCallback;
					boolean processAsSwipeEvent = fragment.fragment.onInterceptSwipeEvent(event);
					LogHolder.logger.info("onProcessAsSwipeEvent: %s", processAsSwipeEvent);
					LogHolder.logger.info("Process as swipe event:%s", processAsSwipeEvent);
					// When the delegate refuses, this returns false and the child keeps the
					// gesture.
					if(processAsSwipeEvent) {
						result = super.onInterceptTouchEvent(event);
					}
				}
				catch (Exception e)
				{
					LogHolder.logger.error( e,"Exception when intercepting touch event in custom swipe refresh layout");
					result = super.onInterceptTouchEvent(event);
				}
			} else {
				LogHolder.logger.info("Listener is null, not processing as swipe event!");
				result = super.onInterceptTouchEvent(event);
			}
		}

		return result;
	}

	/*
	 * Swallows illegal state exceptions thrown while laying out the children.
	 */
	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b)
	{
		try
		{
			super.onLayout(changed, l, t, r, b);
		}
		catch (IllegalStateException e)
		{
			// The exception is logged and not rethrown, so this layout pass ends without
			// completing.
			LogHolder.logger.error( e,"Illegal state when calling supper onLayout");
		}
	}

	public void setListener(FragmentCallback fragmentCallback) {
		listenerRef = new WeakReference<>(fragmentCallback);
	}
}
