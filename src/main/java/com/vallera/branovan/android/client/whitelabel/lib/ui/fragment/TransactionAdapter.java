/*
 * Shows points transactions in a RecyclerView, one points_transaction row each, with a formatted
 * date and a signed value built from localized prefixes. The transactions list is filled elsewhere
 * and read directly by position.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.lib.resource.core.Transaction;

import kotlin.jvm.internal.Intrinsics;
import app.optin.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class TransactionAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Backing list read by position, so whoever changes it must notify the adapter for the display
     * to update.
     */
    public final ArrayList<Transaction> transactions = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return this.transactions.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup recyclerView, int i10) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        View a = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.points_transaction, recyclerView, false);
        Intrinsics.checkNotNullExpressionValue(a, "from(parent.context).inf\u2026transaction,parent,false)");
        return new TransactionViewHolder(a);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int i10) {
        TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;
        Transaction transaction2 = this.transactions.get(i10);
        Intrinsics.checkNotNullParameter(transaction2, "transaction");
        if (transactionViewHolder.dateView != null) {
            Date transactionDate = transaction2.getTransactionDate();
            // Uses a new English-locale formatter on each bind, in the device's default time zone.
            // Day and month come first with two digits each, followed by a 24-hour time.
            transactionViewHolder.dateView.setText(new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).format(transactionDate));
        }
        if (transactionViewHolder.valueView != null) {
            // Positive values get the positive prefix and then the number, so 25 shows as that
            // prefix followed by 25.
            if (transaction2.getValue() > 0) {
                TextView textView = transactionViewHolder.valueView;
                StringBuilder sb2 = new StringBuilder();
                sb2.append(CommonUtils.getLocalizedString(transactionViewHolder.itemView.getContext(), R.string.EE_POINTS_CARD_TRANSACTION_POSITIVE));
                sb2.append(transaction2.getValue());
                textView.setText(sb2.toString());
            } else if (transaction2.getValue() < 0) {
                TextView textView2 = transactionViewHolder.valueView;
                StringBuilder sb3 = new StringBuilder();
                sb3.append(CommonUtils.getLocalizedString(transactionViewHolder.itemView.getContext(), R.string.EE_POINTS_CARD_TRANSACTION_NEGATIVE));
                // Negative values use their own prefix with the magnitude, so -10 shows the
                // negative prefix followed by 10, with no minus sign.
                sb3.append(Math.abs(transaction2.getValue()));
                textView2.setText(sb3.toString());
            } else {
                // Zero has no prefix and shows as 0.
                transactionViewHolder.valueView.setText(String.valueOf(transaction2.getValue()));
            }
        }
    }
}
