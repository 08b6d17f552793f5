/*
 * Inflates the points_total section layout through SectionViewHolder and caches its total-value
 * and label text views.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;

/**
 * <code>ViewHolder</code> that keeps track of the views containing the users
 * total points.
 */
public final class PointsTotalHolder extends SectionViewHolder {
    @NonNull
    public final TextView totalView;

    @NonNull
    public final TextView totalLabelView;

    public PointsTotalHolder(@NonNull final RecyclerView aParent) {
        // The lookups below read itemView, which exists only once the super constructor has built
        // the holder from points_total.
        super(aParent, R.layout.points_total);

        totalView = (TextView) itemView.findViewById(R.id.total);
        totalLabelView = (TextView) itemView.findViewById(R.id.total_label);
    }
}
