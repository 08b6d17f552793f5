/*
 * Shows search or tag results in a paging list and keeps its own items list, which merges fetched
 * results with the user's saved items from the data store. Reads and writes of items go through
 * itemsLock: copyItems hands out a snapshot, and setFetchedItems replaces the contents with a
 * merged list. onResume registers the store listener, asks it for the tag's results, appends
 * adverts not already present and pushes a snapshot to the list; onPause unregisters the listener
 * and empties a text search. Item taps, saves and deletes are forwarded to the BrowseTabListener
 * navigator.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WeakReferenceCallback;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppVersionUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callbacks2.Task;
import timber.log.Timber;

public class SearchResultsFragment2 extends PagingListFragment {
    /**
     * The argument key holding this fragment's DisplayAttributes; when it is absent, onCreate
     * falls back to all disabled.
     */
    public static final String DISPLAY_ATTRIBUTES_KEY = SearchResultsFragment2.class.getName() + ".key.displayAttributes";

    /**
     * A static flag shared by every instance: the first onViewCreated that sees it true clears it
     * and starts the search, so later instances don't repeat it.
     */
    public static boolean pendingInitialSearch;
    /**
     * Held by copyItems and setFetchedItems, so a reader never sees the list halfway through a
     * clear and refill.
     */
    public final Object itemsLock = new Object();
    public String tagName;
    public boolean isTag;
    /**
     * True when the arguments carry searchText; a fragment like that empties its items on pause.
     */
    public boolean hasSearchText = false;
    public WeakReferenceCallback activityListener;
    /**
     * Assigned in onCreate; before that it is null, and copyItems or setFetchedItems would throw
     * on it.
     */
    public ArrayList items;

    @Override
    public final void onIssueSucceeded(final Displayable x) {
        synchronized (this) {
            // The single-item update is posted to the main thread, while the rebuild below runs on
            // the calling thread.
            WhiteLabelViewUtils.runOnMainThread(new DisplayableUpdateTask(this, x, 0));
        }

        // Rebuilds from a snapshot, putting x in place of each item that has its key; for example,
        // [a, b, c] with x keyed like b gives [a, x, c].
        final ArrayList copied = copyItems();
        final List<Displayable> updatedDisplayables = new ArrayList<>();
        for (int r = 0, size = copied.size(); r < size; r++) {
            // bounded by the copy's size, read from the copy
            final Displayable item = (Displayable) copied.get(r);
            if (item.hasSameKey(x)) {
                updatedDisplayables.add(x);
            } else {
                updatedDisplayables.add(item);
            }
        }

        // The merge inside setFetchedItems runs again, so if x's key is also among the saved
        // items, that saved object takes x's place.
        this.setFetchedItems(updatedDisplayables);
    }

    @Override
    public final void onDisplayableClicked(final Displayable displayable, final View view) {
        Timber.d(new StringBuilder().append("On item clicked: ").append(displayable).append("offer = ").append(displayable.getName()).toString());
        // This image is both the shared element passed to the navigator and the view that gets the
        // transition name.
        ImageView imageView = (ImageView) view.findViewById(R.id.card_resource_iv);
        if (AppVersionUtils.isLollipopOrLater()) {
            Timber.d("Setting shared element return and exit transitions");
            this.setSharedElementReturnTransition(TransitionInflater.from(this.getActivity()).inflateTransition(R.transition.list_expand));
            this.setExitTransition(TransitionInflater.from(this.getActivity()).inflateTransition(android.R.transition.fade));
            String key = displayable.getKey();
            int position = 0;
            if (this.recyclerView != null) {
                // The position stays 0 when there is no recyclerView, and is -1 when the view sits
                // in no holder.
                position = -1;
                RecyclerView.ViewHolder viewHolder = this.recyclerView.findContainingViewHolder(view);
                if (viewHolder != null) {
                    // -1 when the holder has no owning list.
                    position = viewHolder.getAbsoluteAdapterPosition();
                }
            }

            // The name is the key followed by the position; key "abc" at position 3 gives "abc3",
            // so two cards with the same key at different positions get different names.
            imageView.setTransitionName(new StringBuilder().append(key).append(position).toString());
        }

        // Navigation runs on every version; only the transition setup above depends on Lollipop.
        this.getNavigator(BrowseTabListener.class).onBrowseTabItemClicked(displayable, imageView, this.tagName);
    }

    @Override
    public final void onIssueCleared(final Displayable displayable) {
        this.getNavigator(BrowseTabListener.class).onBrowseTabDeleteClicked(displayable);
    }

    @Override
    public final void onIssueStarted (final Displayable displayable){
        this.getNavigator(BrowseTabListener.class).onBrowseTabSaveClicked(displayable);
    }

    @Override
    public final void onIssueNotLoggedIn (final Displayable displayable){
        super.onIssueNotLoggedIn(displayable);
    }

    @Override
    public final void onItemIssued (final Displayable displayable){
        WhiteLabelViewUtils.requestAppRating(this.getAct(), this.getApp());
    }

    @Override
    public final void stopSwipeRefreshing(){
        super. stopSwipeRefreshingDisable();
    }

    public final ArrayList copyItems() {
        // Built under the lock, so callers can iterate over and change the copy without holding
        // it.
        ArrayList items = new ArrayList();
        synchronized (itemsLock) {
            items.addAll(this.items);
            return items;
        }
    }

    public final void setFetchedItems(List list) {
        Timber.d("setFetchedItems, size:" + list.size() + " tag:" + this.tagName);
        synchronized (itemsLock) {
            // Saved items are read inside the lock, so fetching them, merging and replacing items
            // happen as one step for other holders of itemsLock.
            final List myStuff = this.getApp().dataStore.getMyStuff();
            List<Displayable> searchMergeItems = this.mergeItems(list, myStuff);
            this.items.clear();
            this.items.addAll(searchMergeItems);
        }
    }

    /**
     * Keeps the order of list. An item whose key is in list2 is replaced by that list2 object;
     * otherwise a saved item is replaced by every search displayable with the same key (no match
     * drops it, two matches add both); any other item is kept. E.g. [a, b*, c] with b* saved,
     * list2 holding c', and one search match b' gives [a, b', c'].
     */
    public final ArrayList mergeItems(List list, List list2) {
        List<Displayable> allSearchList = Collections.emptyList();
        WhiteLabelApplication app = this.getApp();
        // A tag search with no tag name skips the store lookup, so allSearchList stays empty and
        // saved items not in list2 are dropped.
        if (app != null && (!this.isTag || this.tagName != null)) {
            allSearchList = app.dataStore.getSearchDisplayables(this.tagName);
        }

        // Keyed by getKey; when list2 has duplicate keys, the last one wins.
        final Map<String, Displayable> sparseArray = new HashMap<>();
        Displayable displayable;
        for (Object o : list2) {
            displayable = (Displayable) o;
            sparseArray.put(displayable.getKey(), displayable);
        }

        final ArrayList<Displayable> searchList = new ArrayList<>();
        for (Object o : list) {
            displayable = (Displayable) o;
            if (sparseArray.containsKey(displayable.getKey())) {
                searchList.add(sparseArray.get(displayable.getKey()));
            } else if (displayable.isSaved()) {
                for (Object o1 : allSearchList) {
                    Displayable searchItem = (Displayable) o1;
                    if (searchItem.hasSameKey(displayable)) {
                        searchList.add(searchItem);
                    }
                }
            } else {
                searchList.add(displayable);
            }
        }

        return searchList;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate()");
        this.getApp().prefs.setLastDetailKey(null);
        this.tagName = this.getArguments() != null ? this.getArguments().getString("tagName") : null;
        Timber.d("onCreate() " + this.tagName);
        this.items = new ArrayList();
        String searchText = this.getArguments() != null ? this.getArguments().getString("searchText") : null;
        this.isTag = this.getArguments() != null && this.getArguments().getBoolean("isTag");
        this.hasSearchText = searchText != null;
        this.activityListener = new WeakReferenceCallback(this);
        final DisplayAttributes parcelable = (DisplayAttributes) CommonUtils.nonNullBundle(getArguments())
                .getParcelable(DISPLAY_ATTRIBUTES_KEY);
        final DisplayAttributes defaultAttributes = DisplayAttributes.allDisabled();
        // Missing attributes fall back to all disabled.
        displayAttributes = parcelable == null ? defaultAttributes : parcelable;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy() " + this.tagName);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Timber.d("onPause() " + this.tagName);
        // Paired with addListener in onResume, so the store holds this listener only while the
        // fragment is resumed.
        this.getApp().dataStore.removeListener(this.activityListener);
        Timber.d("hasPossiblyMore:false");
        if (this.hasSearchText) {
            // A text search drops its results on pause; onResume then rebuilds the list from
            // adverts and whatever the listener supplies.
            this.setFetchedItems(Collections.emptyList());
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        Timber.d("onResume() " + this.tagName);
        if (userVisible){
            stopSwipeRefreshingDisable();
        }

        Timber.d("onResume() " + this.tagName);
        if (this.getApp() != null) {
            this.getApp().dataStore.addListener(this.activityListener);
            // A tag's stored results are taken as they stand now, as the store's next update would.
            if (this.tagName != null) this.activityListener.onSearch(this.tagName);
            // Adverts are collected from the store's search list so that they can be appended to
            // the current items.
            List<Displayable> searchList = this.getApp().dataStore.getListForKey("list.searchdisp.");
            List<Displayable> adverts = new ArrayList<>();
            for (Object o : searchList) {
                Displayable searchItem = (Displayable) o;
                if (searchItem.isAdvert()) {
                    adverts.add(searchItem);
                }
            }

            List<Displayable> copied = copyItems();
            List<String> copiedKeys = new ArrayList<>();
            for (Object o1 : copied) {
                Displayable copiedItem = (Displayable) o1;
                copiedKeys.add(copiedItem.getKey());
            }

            // Adverts whose key is already in items are skipped, so resuming twice adds nothing
            // new; items [a, ad1] with store adverts [ad1, ad2] become [a, ad1, ad2].
            for (Object o2 : adverts) {
                Displayable advertItem = (Displayable) o2;
                if (!copiedKeys.contains(advertItem.getKey())) {
                    copied.add(advertItem);
                }
            }
            // The combined list goes through the merge, and then a fresh snapshot is handed to the
            // list view.
            setFetchedItems(copied);
            setDisplayables(copyItems());
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Timber.d("onSaveInstanceState()");
    }

    @Override
    public final void onSwipeRefresh (){
        super.onSwipeRefresh();
        Timber.d("onSwipeRefresh called tag:" + this.tagName);
        stopSwipeRefreshingDisable();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated() " + this.tagName);
        if ( pendingInitialSearch ){
            pendingInitialSearch = false;
            WhiteLabelApplication app = this.getApp();
            // Holds the app's monitor while starting the search, so code that synchronizes on the
            // same app object cannot run in between.
            synchronized(app) {
                app.sdk.search(app.searchCallback, app.getSearch());
            }
            // Task with code 1 is posted to run 1500 ms later on the looper of the thread running
            // onViewCreated.
            new Handler().postDelayed(new Task(this, 1), 1500L);
        }
        // Reset on every view creation, so a new view never starts with an issue marked in
        // progress.
        issueInProgress = false;
    }
}
