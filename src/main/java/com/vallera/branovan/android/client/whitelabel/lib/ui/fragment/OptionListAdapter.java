/*
 * Lists selectable options inside a SelectionDialogFragment, showing only the entries in
 * visibleItems and choosing a plain text layout or a site layout by item kind. The dialog's
 * selectionMode decides how taps work. In CLICK_ROW mode each row gets a listener once, when it is
 * created. In SELECT_ROW mode each bind attaches a listener and highlights the chosen row through
 * selectedPosition, and the dialog's primary button is enabled only while a row is selected.
 * selectionMode must be set before any method here reads it.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class OptionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ListItem lastItem;
    public final SelectionDialogFragment owner;
    /**
     * Adapter position of the chosen row, or -1 when no row is selected.
     */
    public int selectedPosition;
    public final ItemKind type;
    public final ArrayList<ListItem> items = new ArrayList<>();
    public final ArrayList<ListItem> visibleItems = new ArrayList<>();

    public OptionListAdapter(SelectionDialogFragment selectionDialogFragment, ItemKind type) {
        this.owner = selectionDialogFragment;
        this.type = type;
        this.selectedPosition = -1;
    }

    /**
     * Outside SELECT_ROW mode the button is left as it is, and a missing button is ignored.
     */
    public final void updateConfirmEnabled() {
        SelectionDialogFragment dialog = this.owner;
        SelectionMode i = dialog.selectionMode;
        if (i == null) {
            // selectionMode is a late-initialised property, so reading it before it is set throws
            // here.
            Intrinsics.throwUninitializedPropertyAccessException("selectionMode");
            throw null;
        }
        if (i == SelectionMode.SELECT_ROW) {
            View primaryButton = dialog.primaryButton;
            if (primaryButton != null) {
                primaryButton.setEnabled(this.selectedPosition != -1);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.visibleItems.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Any kind other than TEXT uses the site layout.
        View inflate = this.type == ItemKind.TEXT ? LayoutInflater.from(this.owner.getContext()).inflate(R.layout.dialog_list_item, parent, false) : LayoutInflater.from(this.owner.getContext()).inflate(R.layout.dialog_list_site_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "{\n                Layout\u2026ent, false)\n            }");
        ListItemViewHolder listItemViewHolder = new ListItemViewHolder(this, inflate);
        SelectionDialogFragment dialog = this.owner;
        SelectionMode i = dialog.selectionMode;
        if (i == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectionMode");
            throw null;
        } else if (i == SelectionMode.CLICK_ROW) {
            // CLICK_ROW listeners are attached once at creation, while SELECT_ROW rows get theirs
            // in onBindViewHolder instead.
            inflate.setOnClickListener(new ActivityContext(this, listItemViewHolder, dialog, 1));
        }
        return listItemViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i10) {
        ListItemViewHolder listItemViewHolder = (ListItemViewHolder) holder;
        // Every visible item must be a StringListItem; any other ListItem fails this cast.
        StringListItem sListItem = (StringListItem) this.visibleItems.get(i10);
        listItemViewHolder.titleView.setText(sListItem.text);
        String str2 = sListItem.subText;
        TextView textView2 = listItemViewHolder.addressView;
        // A null subtitle hides the address view so a recycled row does not keep older text, and
        // layouts without that view are skipped.
        if (str2 != null) {
            if (textView2 != null) {
                textView2.setVisibility(View.VISIBLE);
            }
            if (textView2 != null) {
                textView2.setText(str2);
            }
        } else if (textView2 != null) {
            textView2.setVisibility(View.GONE);
        }
        TextView textView3 = listItemViewHolder.distanceView;
        String str3 = sListItem.accessoryText;
        // The same rule applies to the accessory text in the distance view.
        if (str3 != null) {
            if (textView3 != null) {
                textView3.setVisibility(View.VISIBLE);
            }
            if (textView3 != null) {
                textView3.setText(str3);
            }
        } else if (textView3 != null) {
            textView3.setVisibility(View.GONE);
        }
        SelectionDialogFragment dialog = this.owner;
        SelectionMode i11 = dialog.selectionMode;
        if (i11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectionMode");
            throw null;
        }
        View view = listItemViewHolder.itemView;
        if (i11 == SelectionMode.SELECT_ROW) {
            // Selected row is light grey, the others white
            if (this.selectedPosition == i10) {
                view.setBackgroundColor(-3355444);
            } else {
                view.setBackgroundColor(-1);
            }
        }
        SelectionMode i12 = dialog.selectionMode;
        if (i12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectionMode");
            throw null;
        }
        if (i12 == SelectionMode.SELECT_ROW) {
            // Each bind attaches a new listener, replacing the one a recycled row held from its
            // last position.
            view.setOnClickListener(new OptionClickListener(this, listItemViewHolder));
        }
    }
}
