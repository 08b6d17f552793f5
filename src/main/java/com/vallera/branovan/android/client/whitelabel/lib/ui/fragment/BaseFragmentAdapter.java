/*
 * Base RecyclerView adapter for a detail fragment: the item count is the size of its shared
 * copy-on-write item list, and subclasses fill that list and supply refreshContent. The
 * constructor captures the fragment's app and the app's data store once, while the fragment itself
 * is held only weakly. When a SimpleViewHolder view attaches and the fragment is still alive,
 * attached to an activity and visible to the user, the adapter posts message 1 to that activity's
 * handler.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;

import logging.LogHolder;
import app.support.MultiHolder;
import app.optin.SimpleViewHolder;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseFragmentAdapter extends RecyclerView.Adapter {
    /**
     * Copy-on-write, so an iteration works on a snapshot and does not throw if another thread
     * changes the list meanwhile.
     */
    public final CopyOnWriteArrayList items = new CopyOnWriteArrayList();
    /**
     * Weak so the adapter does not keep the fragment alive; get() may return null once it is
     * collected.
     */
    public final WeakReference<BaseDetailFragment> fragmentRef;
    public final WhiteLabelApplication app;
    public final MultiHolder config;

    public abstract void refreshContent();

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public BaseFragmentAdapter(BaseDetailFragment fullScreenImageFragment) {
        super();
        this.fragmentRef = new WeakReference<BaseDetailFragment>(fullScreenImageFragment);
        WhiteLabelApplication app = fullScreenImageFragment.getApp();
        this.app = app;
        fullScreenImageFragment.getResources();
        this.config = app.dataStore;
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder baseViewHolder) {
        try {
            // Other holder types never trigger the handler message.
            if (SimpleViewHolder.class.isAssignableFrom(baseViewHolder.getClass())) {
                BaseDetailFragment baseDetailFragment = this.fragmentRef.get();
                if (baseDetailFragment != null && baseDetailFragment.getAct() != null && baseDetailFragment.getUserVisibleHint()) {
                    baseDetailFragment.getAct().handler.sendEmptyMessageDelayed(1, 0L);
                }
            }
        } catch (Exception e) {
            LogHolder.logger.warn("Was not able to set screen brightness to full");
        }
    }
}
