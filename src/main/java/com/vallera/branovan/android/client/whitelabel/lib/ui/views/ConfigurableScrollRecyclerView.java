/*
 * RecyclerView whose drag scrolling can be switched off, while taps and other non-move events
 * still reach it.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ConfigurableScrollRecyclerView extends RecyclerView {

    public ConfigurableScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAccessibilityDelegate(new View.AccessibilityDelegate());
    }

    /**
     * Checked on every touch dispatch, so a change takes effect from the next move event.
     */
    public boolean scrollEnabled = true;

    // Move events are consumed without dispatching while scrolling is disabled.
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        return (ev.getAction() == MotionEvent.ACTION_MOVE && !scrollEnabled)
                || super.dispatchTouchEvent(ev);
    }
}
