/*
 * Holds the views of one option-list row and looks them up by the owning adapter's type.
 * ItemKind.TEXT rows use list_item_text for the title, and every other type uses the search-row
 * ids for title, address and distance.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;

/**
 * <tt>ViewHolder</tt> that keeps note of the views inside of a list element.
 */
public final class ListItemViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    public final TextView titleView;

    // Only for search rows
    @Nullable
    public TextView addressView;

    /**
     * Like addressView, this stays null for TEXT rows, so callers must null-check both.
     */
    @Nullable
    public TextView distanceView;

    public ListItemViewHolder(@NonNull final OptionListAdapter aAdapter,
                       @NonNull final View aView) {
        super(aView);

        // The type is read once at construction, so the holder's view ids are fixed to the
        // adapter's type at that moment.
        if (aAdapter.type == ItemKind.TEXT) {
            titleView = (TextView) aView.findViewById(R.id.list_item_text);
        } else {
            titleView = (TextView) aView.findViewById(R.id.search_item_venue_name);

            addressView = (TextView) aView.findViewById(R.id.search_item_venue_address);

            distanceView = (TextView) aView.findViewById(R.id.search_item_venue_distance);
        }
    }
}
