/*
 * Screen listing sites from the data store or from an SDK search. loadSites either shows the
 * cached sites or starts a search, and search results come back asynchronously through
 * SearchResultHandler, which sets sites, updates listView and calls refreshList. The adapter holds
 * the same list reference as the sites field, so refreshList must run after each change to redraw
 * it. onViewCreated also shifts the list below the status bar and any display cutout, and in
 * full-screen mode onPause restores the full window.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ToolbarController;
import com.vallera.branovan.android.client.whitelabel.lib.utils.AnalyticsEvent;
import com.vallera.branovan.android.client.whitelabel.lib.utils.SiteListAdapter;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.Search;
import com.vallera.branovan.android.sdk.model.SearchResourceTypes;

import common.HttpService;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

/**
 * Search results fragment.
 */
public class SearchResultsFragment extends BaseFragment {
    /**
     * Argument key; when true, the status bar height is added to the list's top margin and onPause
     * restores the full window.
     */
    public static final String FULL_SCREEN_ARG =
            SearchResultsFragment.class.getName() + ".isFullScreen";

    /** Search result handler. */
    public SearchResultHandler resultHandler;

    /** Results list. */
    @Nullable public RecyclerView recyclerView;

    /** List adapter. */
    public SiteListAdapter adapter;

    /** Sites to display. */
    public List sites;

    /**
     * Receives each list shown here, both the cached sites and the sites from search results.
     */
    public HttpService listView;

    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Refresh list.
     */
    public final void refreshList() {
        // The adapter gets the current list reference, is told the data changed, and the list
        // jumps back to the first row.
        this.adapter.sites = this.sites;
        this.adapter.notifyDataSetChanged();
        // recyclerView is only set in onViewCreated, so this must not run before the view exists.
        this.recyclerView.scrollToPosition(0);
    }

    /**
     * Search sites.
     */
    public final void searchSites(@Nullable final String query) {
        Timber.d("Executing site filtering search");

        if (!CommonUtils.isBlankString(query)) {
            this.getApp().notifier.logValues(AnalyticsEvent.SEARCH, query);
        }

        final Search.Builder search = new Search.Builder();
        search.addType(SearchResourceTypes.siteType());
        // The search covers site resources around the app's last location, within the configured
        // search radius.
        search.setLocation(this.getApp().lastLocation);
        search.setDistance(this.getApp().dataStore.getConfigurationOrDefault().getSearchRadius());
        search.setSearchText(query);

        // The result arrives asynchronously at resultHandler, which updates the list.
        this.getSdk().search(this.resultHandler, search.build());
    }

    /**
     * Loads site list to display.
     */
    public final void loadSites(@Nullable final String query) {
        // An empty store always triggers an untexted search, even if a query was given, so the
        // handler can seed the store. A non-blank query searches with it, and otherwise the cached
        // sites are shown directly. For example, cached sites with query "cafe" search for "cafe",
        // while cached sites with null show the cache.
        this.sites = this.getApp().dataStore.getSites();

        if (this.sites.isEmpty()) {
            this.searchSites(null);
        } else if (!CommonUtils.isBlankString(query)) {
            this.searchSites(query);
        } else {
            this.listView.update(this.sites);
            this.refreshList();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, before onViewCreated, so loadSites can hand the handler to the SDK.
        this.resultHandler = new SearchResultHandler(this, this);
    }

    @Override
    public final View onCreateView(
            final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_search_results, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated()");
        this.setHasOptionsMenu(true);

        this.recyclerView = view.findViewById(R.id.fragment_search_results_recyclerview);
        final Context context = this.getContext();

        // Stays 0 unless the full-screen argument is set and a context is present.
        int statusBarHeight = 0;
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        if (args.getBoolean(FULL_SCREEN_ARG) && context != null) {
            // Status bar height, 24 when the system dimension is missing.
            final int identifier =
                    context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // The system status bar dimension is used when it exists, otherwise 24.
            statusBarHeight = identifier > 0
                    ? context.getResources().getDimensionPixelSize(identifier) : 24;
        }

        final FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) this.recyclerView.getLayoutParams();

        // Cutout insets exist only on API 28 and above; below that the margin keeps its layout
        // value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final DisplayCutout displayCutout = view.getRootWindowInsets() != null
                    ? view.getRootWindowInsets().getDisplayCutout() : null;
            if (displayCutout != null) {
                final float scaleFactor = getResources().getDisplayMetrics().density;
                // This replaces the layout's top margin. For example, density 2 and a safe inset
                // of 80 give 80/2 + 95*2 = 230.
                final int topMargin = (int) ((displayCutout.getSafeInsetTop() / scaleFactor)
                        + (95 * scaleFactor));
                lp.topMargin = topMargin;
            }
        }
        // The status bar height is added after the cutout value, so both apply in full screen.
        lp.topMargin += statusBarHeight;
        this.recyclerView.setLayoutParams(lp);

        // 1 is the vertical orientation; false keeps the layout unreversed.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), 1, false);
        this.recyclerView.setLayoutManager(layoutManager);

        // A new list for the adapter to hold until loadSites or a search result replaces it.
        this.sites = new ArrayList();

        this.adapter = new SiteListAdapter(this.getContext(), this.sites, this);

        this.recyclerView.setAdapter(this.adapter);

        // Populate the list.
        this.loadSites(null);
    }

    /**
     * Runs after onViewCreated as well, so the list is reloaded each time the fragment returns to
     * the foreground.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Timber.d("onResume()");

        // Populate the list.
        this.loadSites(null);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Timber.d("onPause()");

        final WhiteLabelMainActivity act = this.getAct();
        if (act != null) {
            final Bundle args = getArguments() != null ? getArguments() : new Bundle();
            if (args.getBoolean(FULL_SCREEN_ARG)) {
                // Full-screen mode is restored on the activity only when the argument is set and
                // the activity is still attached.
                WhiteLabelViewUtils.enableFullWindow(act);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy()");
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    /**
     * Returns no toolbar controller for this screen.
     */
    @Override
    public final ToolbarController populateActionBarhelper() {
        return null;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

}
