/*
 * Applies one Displayable change to the host fragment's PaginatedCardAdapter when run. Action 0
 * replaces the entries whose key matches, or inserts the item at the top when none match. Any
 * other action removes the first entry with a matching key. Both branches do nothing when the host
 * has no adapter. After a change, the fragment that the adapter's weak reference still holds
 * refreshes its empty view.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import logging.LogHolder;

import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;

public final class DisplayableUpdateTask implements Runnable {
    public final Displayable displayable;
    public final PagingListFragment host;
    public final int action;

    public DisplayableUpdateTask(PagingListFragment pagingListFragment, Displayable displayable, int i) {
        this.action = i;
        this.host = pagingListFragment;
        this.displayable = displayable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;

        PagingListFragment pagingListFragment = this.host;
        Displayable displayable = this.displayable;
        switch (i) {
            case 0:
                // A null adapter means there is nothing to update yet, so the task ends silently.
                PaginatedCardAdapter paginatedCardAdapter = pagingListFragment.adapter;
                if (paginatedCardAdapter != null) {
                    String message = "update with displayable:%s";
                    LogHolder.logger.verbose(message, displayable);
                    ArrayList updatedItems = new ArrayList();

                    ArrayList items = paginatedCardAdapter.items;
                    int size = items.size();
                    int position = -1;
                    // Every entry with the same key is swapped for the new displayable, and
                    // position ends as the index of the last match. Example: keys [A, B, C] with
                    // new key B give position 1 and the list [A, new, C].
                    for (int index = 0; index < size; index++) {
                        Displayable current = (Displayable) items.get(index);
                        if (current.hasSameKey(displayable)) {
                            position = index;
                            updatedItems.add(displayable);
                        } else {
                            updatedItems.add(current);
                        }
                    }
                    // With a match, the list is rebuilt in place and only that row is notified.
                    // With no match, the item goes to index 0 and the whole data set is notified,
                    // because every later position shifts.
                    if (position > -1) {

                        LogHolder.logger.debug("Update item at pos:%s", position);
                        items.clear();
                        items.addAll(updatedItems);
                        paginatedCardAdapter.notifyItemChanged(position);
                    } else {
                        LogHolder.logger.debug("Update (inserting new) item at pos:%s", Integer.valueOf(position));
                        items.add(0, displayable);
                        paginatedCardAdapter.notifyDataSetChanged();
                    }
                    // The fragment is reached through a WeakReference, so a fragment that has
                    // already been collected is skipped rather than kept alive.
                    if (!items.isEmpty()) {
                        WeakReference fragmentRef = paginatedCardAdapter.fragmentRef;
                        PagingListFragment fragment = (PagingListFragment) fragmentRef.get();
                        if (fragment != null) {
                            fragment.updateEmptyView();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // Removal shares the update's rule: when there is no adapter, nothing happens.
                PaginatedCardAdapter cardAdapter = pagingListFragment.adapter;
                if (cardAdapter != null) {
                    String message = "Could not remove displayable: " + displayable + "as not found in adapter list!";

                    ArrayList items = cardAdapter.items;
                    int size = items.size();
                    int position = -1;
                    int index = 0;
                    // Stops at the first entry with a matching key. Later duplicates stay in the
                    // list.
                    while (true) {
                        if (index < size) {
                            if (((Displayable) items.get(index)).hasSameKey(displayable)) {
                                position = index;
                                break;
                            }
                            index++;
                        } else {
                            break;
                        }
                    }
                    // A miss is only logged as a warning; the list and the adapter stay unchanged.
                    if (position <= -1) {
                        LogHolder.logger.warn(message, new Object[0]);
                        return;
                    }
                    LogHolder.logger.verbose("Removing item at pos:%s", Integer.valueOf(position));
                    // The entry is removed before notifyItemRemoved so the adapter's count already
                    // matches the notification.
                    items.remove(position);
                    cardAdapter.notifyItemRemoved(position);
                    // As in the update branch, the empty view is refreshed only while the fragment
                    // is still reachable.
                    PagingListFragment fragment = (PagingListFragment) cardAdapter.fragmentRef.get();
                    if (fragment != null) {
                        fragment.updateEmptyView();
                    }
                    return;
                }
                return;
        }
    }
}
