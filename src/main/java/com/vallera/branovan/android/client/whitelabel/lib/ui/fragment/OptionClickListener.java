package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

/**
 * Row click in a SELECT_ROW selection dialog (OptionListAdapter): the clicked row becomes the
 * selected one (lastItem, the item the dialog's primary action reports; selectedPosition, the row
 * drawn grey), the rows are redrawn and the primary action is enabled through
 * updateConfirmEnabled. A row no longer in the list (no adapter position) is ignored.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final OptionListAdapter adapter;
    public final ListItemViewHolder holder;

    public OptionClickListener(OptionListAdapter adapter, ListItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getBindingAdapterPosition();
        if (position < 0 || position >= adapter.visibleItems.size()) {
            return;
        }
        adapter.selectedPosition = position;
        adapter.lastItem = adapter.visibleItems.get(position);
        adapter.notifyDataSetChanged();
        adapter.updateConfirmEnabled();
    }
}
