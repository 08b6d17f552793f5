/*
 * Inflates the points_transactions section layout through SectionViewHolder and caches the
 * no-transactions message view and the scrollable transactions list.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ConfigurableScrollRecyclerView;

/**
 * <code>ViewHolder</code> that keeps track of the views containing the users
 * transactions.
 */
public final class PointsTransactionsHolder extends SectionViewHolder {

    @NonNull
    public final TextView noTransactionsView;

    @NonNull
    public final ConfigurableScrollRecyclerView transactionsList;

    public PointsTransactionsHolder(@NonNull final RecyclerView aParent) {
        super(aParent, R.layout.points_transactions);

        // Both views are looked up once here; the holder itself never shows or hides either one,
        // so callers decide which is visible.
        noTransactionsView = (TextView) itemView.findViewById(R.id.noTransactions);
        transactionsList = (ConfigurableScrollRecyclerView) itemView.findViewById(R.id.transactions);
    }
}
