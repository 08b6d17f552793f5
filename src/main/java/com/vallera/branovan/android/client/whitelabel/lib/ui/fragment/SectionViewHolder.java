/*
 * Base holder that inflates its own row layout from a resource id.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import app.optin.BaseViewHolder;

public abstract class SectionViewHolder extends BaseViewHolder {

    public SectionViewHolder(final RecyclerView view, int layoutResId) {
        // The row takes its layout params from the RecyclerView but is not attached to it.
        super(LayoutInflater.from(view.getContext()).inflate(layoutResId, view, false));
    }
}
