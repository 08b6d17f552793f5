/*
 * Holds the date and value text views of a transaction row, looked up once. Either view stays null
 * if the layout lacks that id, which the adapter checks.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.mbplc.sizzlingapp.R;

import app.optin.BaseViewHolder;

public final class TransactionViewHolder extends BaseViewHolder {
    public final TextView dateView;
    public final TextView valueView;

    public TransactionViewHolder(View view) {
        super(view);
        this.dateView = (TextView) view.findViewById(R.id.date);
        this.valueView = (TextView) view.findViewById(R.id.value);
    }
}
