/*
 * Horizontal scroll view whose only child is a LinearLayout of items. setCurrentItemAndCenter
 * animates scrollX to the left edge of the item after the one passed in, wrapping to the first.
 * The index is kept in mCurrentItem, and the animation length comes from a resource.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;

import logging.LogHolder;

/**
 * Performs an animated scroll to the next item, looping back to the first one after the last.
 */
public class CenteringHorizontalScrollView extends HorizontalScrollView implements View.OnTouchListener{

    /**
     * Length in milliseconds of each animated scroll, read once from resources.
     */
    public final int scrollDuration;


    public CenteringHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
        mCurrentItem = 0;
        scrollDuration = context.getResources().getInteger(R.integer.hero_1fullsize_scroll_duration_ms);
        int scrollInterval = context.getResources().getInteger(R.integer.hero_1fullsize_scroll_interval_ms);
    }

    public int mCurrentItem;

    private int getMaxItemCount(){
        // Items are counted as the children of the first child, which must be a LinearLayout.
        LinearLayout linearLayout = (LinearLayout) getChildAt(0);
        int max=(int)linearLayout.getChildCount();
        LogHolder.logger.debug(StringHelpers.concatWithInt("Number of getItems:", max));
        return max;
    }

    public void setCurrentItemAndCenter(int itemNum){
        mCurrentItem = itemNum;
        int maxItem=this.getMaxItemCount();
        if(maxItem!=0){
            // Moves one past itemNum and wraps, so with 4 items itemNum 1 scrolls to item 2 and
            // itemNum 3 scrolls to item 0.
            mCurrentItem=(mCurrentItem+1)>=maxItem? 0:mCurrentItem+1;
            LogHolder.logger.debug("Scrolling to item:"+mCurrentItem);
            int scrollTo = getLinearLayout().getChildAt(mCurrentItem).getLeft();
            // Animates the view's scrollX property from its current value to the item's left edge.
            ObjectAnimator animation = ObjectAnimator.ofInt(this, "scrollX",scrollTo);
            animation.setDuration(scrollDuration);
            animation.start();
        }
    }

    private LinearLayout getLinearLayout(){
        return (LinearLayout)getChildAt(0);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event to the view's normal touch handling.
        return false;
    }
}
