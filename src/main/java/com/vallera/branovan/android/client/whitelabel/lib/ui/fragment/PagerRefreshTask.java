/*
 * Refreshes a detail pager from its fragment's data source and then restores the item that was
 * last shown. The fragment is held weakly while the owner is held strongly. refreshSelection
 * replaces the adapter's list with the source's items and reads the id saved in preferences. It
 * then looks that id up with the owner's transactionId and moves the pager to the result. Any
 * exception during the refresh is logged instead of thrown.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;

import java.lang.ref.WeakReference;
import java.util.List;

import logging.LogHolder;

public final class PagerRefreshTask {

    public final DetailPagerFragment owner;
    /**
     * Weak so that a pending refresh does not keep a removed fragment in memory, which means get()
     * may return null at any time.
     */
    public final WeakReference<DetailPagerFragment> fragmentRef;

    public PagerRefreshTask(DetailPagerFragment owner, DetailPagerFragment fragment) {
        this.owner = owner;
        fragmentRef = new WeakReference<DetailPagerFragment>(fragment);
    }

    public final void refreshSelection() {
        try {
            DetailPagerFragment pF = fragmentRef.get();
            // A fragment that is gone or no longer attached is skipped, since its adapter and
            // pager should not be updated then.
            if (pF == null || !pF.isAdded()) {
                LogHolder.logger.warn("not handling update as fragment reference is null!");
            } else {
                List<? extends Displayable> itemsToUpdate = pF.dataSource.getItems();
                for(Displayable f: itemsToUpdate) {
                    LogHolder.logger.debug("Displayable for update: %s", f.getName());
                }

                DisplayablePagerAdapter adapter = pF.pagerAdapter;
                // Clearing before addAll makes the adapter's list an exact copy of the source's
                // items, with no stale entries left.
                adapter.items.clear();
                adapter.items.addAll(itemsToUpdate);

                adapter.notifyDataSetChanged();
                AppPreferences prefs = pF.getApp().prefs;
                String lastDetailIdShown = prefs.preferences.getString(AppPreferences.lastDetailKey, null);
                if (lastDetailIdShown != null &&
                        pF.dataSource != null) {
                    LogHolder.logger.debug("Setting selection back to :%s", lastDetailIdShown);
                    // we need to get the index of the item.
                    int index = pF.dataSource.indexOf(lastDetailIdShown, owner.transactionId);
                    LogHolder.logger.debug("Position for key:%s", index);
                    // A negative index means the key was not found.
                    if (index > -1) {
                        // Passing false jumps straight to the page without a smooth-scroll
                        // animation.
                        pF.pager.setCurrentItem(index, false);
                    } else {
                        LogHolder.logger.warn("No position was found," +
                                " not setting new value for view pager item");
                    }
                }
            }
        } catch (Exception e) {
            LogHolder.logger.error(e, "Exception when handling swiping model update");
        }
    }


}
