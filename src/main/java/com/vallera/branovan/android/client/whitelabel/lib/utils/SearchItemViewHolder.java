/*
 * Holds the name, address and distance text views of one venue search row, so binding reuses them
 * instead of searching the row's views again.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mbplc.sizzlingapp.R;

/**
 * View holder of a venue search result.
 */
public final class SearchItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView venueName;
    public final TextView venueAddress;
    public final TextView venueDistance;

    public SearchItemViewHolder(View view) {
        super(view);
        // Each lookup yields null if its id is absent from the inflated row layout.
        venueName = (TextView) view.findViewById(R.id.search_item_venue_name);
        venueAddress = (TextView) view.findViewById(R.id.search_item_venue_address);
        venueDistance = (TextView) view.findViewById(R.id.search_item_venue_distance);
    }
}
