package com.vallera.branovan.android.client.whitelabel.lib.ui.views;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.LogHolder;

/**
 * Grid layout manager for the hero lists, whose adapters share a list that is changed in place.
 * A layout pass that meets a stale item position is logged and dropped instead of crashing; the
 * next notify lays the list out again.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogHolder.logger.error(e, "Hero grid layout met an inconsistent adapter");
        }
    }

    /**
     * Predictive animations would replay positions from before an in-place change.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
