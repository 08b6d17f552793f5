/*
 * Base for fragments that show a vertical list of cards through a PaginatedCardAdapter.
 * onViewCreated builds the adapter, layout manager, spacing decoration and listeners, and
 * onDestroyView drops them again, so each new view starts fresh. setDisplayables hands a copy of
 * new items to the main thread, and updateEmptyView switches between the list and the empty text.
 * Scroll state is saved in onSaveInstanceState, read back in onViewStateRestored and applied in
 * onResume. When the fragment becomes visible, it scrolls to the last detail item stored in
 * preferences and clears that key.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedCloseImageButton;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AppPreferences;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;

import java.util.ArrayList;
import java.util.Iterator;

import attach.ChildAttachListener;
import logging.LogHolder;
import app.tasks.DispatchRunnable;

public abstract class PagingListFragment extends BaseIssueFragment {
    /**
     * Bundle key for the saved scroll state, prefixed with this class's simple name.
     */
    public static final String LIST_STATE_KEY = PagingListFragment.class.getSimpleName() + ".listState";
    /**
     * Last value given to setUserVisibleHint.
     */
    public boolean userVisible;
    public PaginatedCardAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Carries scroll state from onViewStateRestored to onResume; each save also refreshes it.
     */
    public Parcelable savedListState;
    public RecyclerView recyclerView;
    public TextView emptyView;

    /**
     * Subclasses decide what a tap on a card does.
     */
    public abstract void onDisplayableClicked(Displayable displayable, View view);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_paging_list, container, false);
    }

    public final synchronized void setDisplayables(ArrayList<Displayable> displayables) {
        // The list is copied so later changes by the caller cannot alter what the main thread
        // applies; synchronized keeps concurrent callers on one instance from interleaving.
        final ArrayList<Displayable> copy = new ArrayList<>(displayables);
        WhiteLabelViewUtils.runOnMainThread(new DispatchRunnable(15, this, copy));
    }

    public final void scrollToItem(String key) {
        LogHolder.logger.info("Scrolling to item with key: %s", new Object[]{key});
        if (this.adapter != null) {
            // An unknown key leaves targetIndex at 0, so the list scrolls to its first item.
            int targetIndex = 0;
            int i = 0;
            // Scanning a copy keeps a change to the items during the loop from breaking the
            // iterator.
            Iterator it = new ArrayList<>(this.adapter.items).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (key.equals(((Displayable) it.next()).getKey())) {
                    targetIndex = i;
                    break;
                } else {
                    i++;
                }
            }
            LogHolder.logger.info("Scrolling to pos: " + targetIndex + " for key: " + key, new Object[0]);
            int heightPixels = getAct().displayMetrics.heightPixels;
            LinearLayoutManager linearLayoutManager = this.layoutManager;
            // The item lands a third of the screen height down; for example, a 1920 px display
            // gives an offset of 640 px.
            int offset = heightPixels / 3;
            linearLayoutManager.scrollToPositionWithOffset(targetIndex, offset);
        }
    }

    public final void updateEmptyView() {
        // A null adapter counts as not empty, so the list stays visible and the empty text hidden.
        boolean isEmpty = this.adapter != null && this.adapter.items.isEmpty();
        int listVisibility = isEmpty ? View.GONE : View.VISIBLE;
        int emptyVisibility = isEmpty ? View.VISIBLE : View.GONE;
        // Visibility is written only when it changes, and a null view is skipped.
        if (!(this.recyclerView == null || this.recyclerView.getVisibility() == listVisibility)) {
            this.recyclerView.setVisibility(listVisibility);
        }
        if (!(this.emptyView == null || this.emptyView.getVisibility() == emptyVisibility)) {
            this.emptyView.setVisibility(emptyVisibility);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is made for each view, since onDestroyView drops the old one.
        this.adapter = new PaginatedCardAdapter(this);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.fragment_base_paging_list_listview);
        this.recyclerView.setAdapter(this.adapter);
        ((ThemedCloseImageButton) view.findViewById(R.id.close_btn)).setVisibility(View.VISIBLE);
        getAct();
        // Orientation 1 is vertical, not reversed.
        this.layoutManager = new LinearLayoutManager(getAct(), 1, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addItemDecoration(new LoyaltySpacingDecoration(this, getResources().getInteger(R.integer.card_margin_left), getResources().getInteger(R.integer.card_margin_right), getResources().getInteger(R.integer.card_margin_top), getResources().getInteger(R.integer.card_margin_bottom), 0));
        this.recyclerView.addOnScrollListener(new j1.m_2(this, 1));
        this.emptyView = (TextView) view.findViewById(R.id.fragment_base_paging_list_empty_tv);
        this.emptyView.setVisibility(View.GONE);
        RecyclerView recyclerView = this.recyclerView;
        ChildAttachListener childAttachListener = new ChildAttachListener(this, 1);
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
        // The close button made visible above is hidden again when the display attributes have no
        // close button.
        if (!displayAttributes.hasCloseButton) {
            view.findViewById(R.id.close_btn).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The restored state is only stored here; onResume applies it once the layout manager
        // exists.
        if (savedInstanceState != null) {
            String str = LIST_STATE_KEY;
            if (savedInstanceState.containsKey(str)) {
                this.savedListState = savedInstanceState.getParcelable(str);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.savedListState != null && this.layoutManager != null) {
            this.layoutManager.onRestoreInstanceState(this.savedListState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // With no layout manager, as after onDestroyView, nothing is written to the bundle.
        if (this.layoutManager != null) {
            this.savedListState = this.layoutManager.onSaveInstanceState();
            outState.putParcelable(LIST_STATE_KEY, this.savedListState);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.emptyView = null;
        if (this.recyclerView != null) {
            // Removing the adapter and scroll listeners drops their references to this fragment
            // along with the view.
            this.recyclerView.setAdapter(null);
            this.recyclerView.clearOnScrollListeners();
            this.recyclerView = null;
        }
        this.adapter = null;
        this.layoutManager = null;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            WhiteLabelApplication app = getApp();
            if (app != null) {
                AppPreferences prefs = app.prefs;
                String detailKey = prefs.preferences.getString(AppPreferences.lastDetailKey, null);
                LogHolder.logger.info("Selected detail view: %s", new Object[]{detailKey});
                // The key is cleared after scrolling, so each stored key causes only one scroll.
                if (detailKey != null) {
                    LogHolder.logger.info("Scrolling to selected detail view", new Object[0]);
                    scrollToItem(detailKey);
                    app.prefs.setLastDetailKey(null);
                }
            }
        }
    }
}
