package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

import app.optin.BaseViewHolder;

/**
 * Base of the section-list item holders (app.optin.SimpleViewHolder extends it; BaseFragmentAdapter
 * singles those out). It is a BaseViewHolder, so the detail adapters can hand it out as one.
 */
public abstract class ItemViewHolder extends BaseViewHolder {

    public ItemViewHolder(final View itemView) {
        super(itemView);
    }
}
