/*
 * Row holder that passes the parent RecyclerView and the points_description layout to
 * SectionViewHolder, then keeps the view with id text for showing the description.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;

public final class PointsDescriptionViewHolder extends SectionViewHolder {
    public final TextView descriptionText;

    public PointsDescriptionViewHolder(RecyclerView parent) {
        super(parent, R.layout.points_description);
        this.descriptionText = (TextView) this.itemView.findViewById(R.id.text);
    }
}
