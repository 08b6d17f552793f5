/*
 * Handles the button clicks of a SelectionDialogFragment, with kind choosing the action. Kind 0
 * reports the chosen row (only in SELECT_ROW mode) and then dismissal. Kind 1 reports
 * confirmation. Any other kind clears the search field and restores the full item list. It reads
 * the fragment's selectionMode, mAdapter, listener and searchEditor directly, so selectionMode and
 * mAdapter must already be set on the paths that use them, or the Kotlin uninitialized-property
 * exception is thrown.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;
import android.widget.TextView;

import app.dispatch.DefaultsFactory;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final SelectionDialogFragment owner;

    @Override
    public void onClick(final View view2) {
        int kind = this.kind;
        SelectionDialogFragment aFx = this.owner;
        switch (kind) {
            case 0: {
                SelectionDialogFragment.Companion.getClass();
                SelectionMode selectionMode = aFx.selectionMode;
                // An unset selectionMode throws UninitializedPropertyAccessException, so the throw
                // null after it is never reached; the same holds for the mAdapter checks below.
                if (selectionMode == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectionMode");
                    throw null;
                } else if (selectionMode == SelectionMode.SELECT_ROW) {
                    OptionListAdapter adapter = aFx.mAdapter;
                    if (adapter != null) {
                        // lastItem is passed on only when non-null, so with no row chosen the
                        // dialog is dismissed without any onSelect call.
                        ListItem selectedItem = adapter.lastItem;
                        if (selectedItem != null) {
                            DialogCallbacks dialogCallbacks = aFx.listener;
                            if (dialogCallbacks != null) {
                                dialogCallbacks.onSelect(aFx, selectedItem);
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        throw null;
                    }
                }

                // Runs for every selection mode and comes after onSelect when that fired, so a
                // listener sees select first and then dismiss.
                DialogCallbacks dialogCallbacks = aFx.listener;
                if (dialogCallbacks != null) {
                    dialogCallbacks.onDismiss(aFx);
                }
                return;
            }
            case 1: {
                SelectionDialogFragment.Companion.getClass();
                DialogCallbacks dialogCallbacks2 = aFx.listener;
                if (dialogCallbacks2 != null) {
                    dialogCallbacks2.onConfirm(aFx);
                }
                return;
            }
            default: {
                SelectionDialogFragment.Companion.getClass();
                TextView searchEditText = aFx.searchEditor;
                if (searchEditText != null) {
                    searchEditText.setText("");
                }

                OptionListAdapter adapter2 = aFx.mAdapter;
                if (adapter2 != null) {
                    // Resets the filter: visibleItems is emptied and refilled from items, so a
                    // list showing 3 of 10 entries shows all 10 again, and then the adapter
                    // redraws.
                    ArrayList list2 = adapter2.visibleItems;
                    list2.clear();
                    list2.addAll(adapter2.items);
                    adapter2.notifyDataSetChanged();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }

                return;
            }
        }
    }

    public ActionClickListener2(SelectionDialogFragment selectionDialogFragment22, int kind) {
        this.kind = kind;
        this.owner = selectionDialogFragment22;
    }


}
