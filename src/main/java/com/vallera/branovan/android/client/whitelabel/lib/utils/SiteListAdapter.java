package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.view.ViewGroup;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SearchResultsFragment;
import com.vallera.branovan.android.sdk.model.Site;


import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Recycler adapter which performs the display of {@link Site}s.
 * 
 */
public final class SiteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * List of sites being displayed.
     */
    public List<Site> sites;
    /**
     * Android context, used to obtain {@link LayoutInflater}.
     */
    public final Context context;
    /**
     * The inflater which creates the views.
     */
    public final LayoutInflater inflater;
    /**
     * Reference to the fragment hosting the list.
     */
    public final WeakReference<SearchResultsFragment> listenerRef;

    /**
     * Create new {@link SiteListAdapter}.
     * 
     * @param context The UI context.
     * @param sites Backing field ({@link List}) for the list of {@link Site}s.
     * @param fragment The fragment hosting the list.
     */
    public SiteListAdapter(Context context, List<Site> sites, SearchResultsFragment fragment) {
        this.context = context;
        // The inflater is created once and reused for every view holder.
        this.inflater = LayoutInflater.from(context);
        // The list is held by reference. getItemCount reads its size live, so changes must be
        // followed by a notify call.
        this.sites = sites;
        // Held weakly so the adapter does not keep the hosting fragment alive.
        this.listenerRef = new WeakReference<SearchResultsFragment>(fragment);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final SearchItemViewHolder holder = (SearchItemViewHolder) viewHolder;
        Site site = this.sites.get(position);
        String siteName = site.getName();

        // Address rules: "1 High St, Leeds" when both parts are present, and "Leeds" when only the
        // city is. With no city it stays empty, even if line one is present.
        String siteAddress = "";
        if (site.getAddress() != null) {
            if (site.getAddress().getAddressLineOne() != null && site.getAddress().getCity() != null) {
                siteAddress = site.getAddress().getAddressLineOne() + ", " + site.getAddress().getCity();
            }
            else if (site.getAddress().getCity() != null) {
                siteAddress = site.getAddress().getCity();
            }
        }

        holder.venueName.setText(siteName);
        holder.venueAddress.setText(siteAddress);

        // The context must be a WhiteLabelMainActivity, or these casts throw.
        String distanceString = CommonUtils.formatDistanceFromApp(((WhiteLabelMainActivity) this.context).getWhiteLabelApplication(), site.getLocation());
        // A missing distance shows as "0" followed by the unit label.
        distanceString = distanceString != null ? distanceString : "0";
        StringBuilder latLong = new StringBuilder().append(distanceString).append(" ").append(CommonUtils.formatDistanceUnits((WhiteLabelMainActivity) this.context));
        holder.venueDistance.setText(latLong.toString());

        // Handles clicks on the item at this position of this adapter.
        com.google.android.material.datepicker.x_2 listener = new com.google.android.material.datepicker.x_2(this, position, 1);
        // The listener captures the position at bind time.
        viewHolder.itemView.setOnClickListener(listener);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false with the parent gives the view the parent's layout params without
        // attaching it. The cast below relies on those params.
        View view = this.inflater.inflate(R.layout.dialog_list_site_item, parent, false);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Left and right margins get the same value.
        params.rightMargin = params.leftMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.margin_very_small);
        view.setLayoutParams(params);
        SearchItemViewHolder vh = new SearchItemViewHolder(view);
        return vh;
    }

    @Override
    public int getItemCount() {
        return this.sites.size();
    }
}
