package com.vallera.branovan.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import logging.LogHolder;

/**
 * GridView inherited class that is able to adjust its height according to it's 
 * contents content.
 *
 */
public class ExpandableHeightGridView extends GridView 
{
	public boolean expanded = false;
	public boolean touchEventsDisabled = false;

	public ExpandableHeightGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

    /**
     * Method that is called when composing the layout. Adjusts view height.
     * 
     * When expanded, measures the full content height and applies it to the
     * layout params.
     */
	@Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		if (this.expanded)
		{
			// MEASURED_SIZE_MASK with AT_MOST is the largest height allowed, so every row is
			// measured instead of only the visible ones.
			super.onMeasure(widthMeasureSpec, 
							MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, MeasureSpec.AT_MOST));
	        // Written into the layout params, so the full height persists after expanded is set
	        // back to false.
	        this.getLayoutParams().height = getMeasuredHeight();
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
    }

	/**
	 * Method that is called when handling screen touch event.
	 * 
	 * If touch events are disabled, lets the parent intercept them and ignores
	 * the event.
	 */
    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
		if (this.touchEventsDisabled)
		{
			// Lets ancestors intercept again; returning false leaves the gesture unconsumed.
			requestDisallowInterceptTouchEvent(false);
			return false;
		}
		LogHolder.logger.debug("onTouchEvent:" + event);
		return super.onTouchEvent(event);
    }

	/**
	 * Sets flag, defining whether the grid view is expanded or not.
	 */
	public void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}
	
	/**
	 * Sets flag, defining touch events enabled or not.
	 */
	public void setDisableTouchEvents(boolean disable)
	{
		this.touchEventsDisabled = disable;
	}
}
