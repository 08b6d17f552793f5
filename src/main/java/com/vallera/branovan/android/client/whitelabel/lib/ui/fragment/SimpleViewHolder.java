/*
 * Wraps a given row view as a holder and keeps its own reference to it.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

import app.optin.BaseViewHolder;

public final class SimpleViewHolder extends BaseViewHolder {

    public final View itemView;

    public SimpleViewHolder(final View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
