package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;

import java.lang.ref.WeakReference;
import java.util.List;

import logging.LogHolder;

/**
 * Refreshes the pager's items from its model, then reselects the last detail item shown.
 */
public final class PagerRefreshTask {

    public final NavigableParent owner;
    /**
     * Held weakly so a pending refresh does not keep a destroyed fragment alive.
     */
    public final WeakReference<NavigableParent> fragmentRef;

    public PagerRefreshTask(NavigableParent owner, NavigableParent fragment) {
        this.owner = owner;
        fragmentRef = new WeakReference<NavigableParent>(fragment);
    }

    public final void refreshSelection() {
        try {
            NavigableParent pF = fragmentRef.get();
            // A cleared or detached fragment is skipped.
            if (pF == null || !pF.isAdded()) {
                LogHolder.logger.warn("not handling update as fragment reference is null!");
            } else {
                List<? extends Displayable> itemsToUpdate = pF.pagerModel.getItems();
                for(Displayable f: itemsToUpdate) {
                    LogHolder.logger.debug("Displayable for update: %s", f.getName());
                }

                DisplayablePagerAdapter adapter = pF.adapter;
                // The adapter list is replaced in place, so the adapter keeps its own list
                // instance.
                adapter.items.clear();
                adapter.items.addAll(itemsToUpdate);

                // Notified before the selection is restored, so the found index refers to the new
                // items.
                adapter.notifyDataChanged();
                AppPreferences prefs = pF.getApp().prefs;
                String lastDetailIdShown = prefs.sharedPreferences.getString(AppPreferences.LAST_DETAIL_KEY, null);
                if (lastDetailIdShown != null &&
                        pF.pagerModel != null) {
                    LogHolder.logger.debug("Setting selection back to :%s", lastDetailIdShown);
                    // we need to get the index of the item.
                    int index = pF.pagerModel.findPosition(lastDetailIdShown, owner.keyIndex);
                    LogHolder.logger.debug("Position for key:%s", index);
                    // findPosition returns -1 when the key is absent.
                    if (index > -1) {
                        pF.pager.selectItem(index, false);
                    } else {
                        LogHolder.logger.warn("No position was found," +
                                " not setting new value for view pager item");
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed so it never reaches the caller.
            LogHolder.logger.error("Exception when handling swiping model update");
        }
    }


}
