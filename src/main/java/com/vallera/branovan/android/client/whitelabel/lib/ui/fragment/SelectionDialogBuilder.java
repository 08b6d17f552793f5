package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a {@link SelectionDialogFragment} from its argument bundle (the keys its onAttach reads:
 * dialog_type, list_contents, dialog_title, dialog_message, dialog_action_primary/secondary,
 * dialog_label, dialog_selection_mode). The callers (AppNavigator's favourite-site dialog,
 * SiteSelectCallback, SelectionDialogClickListener) fill the bundle themselves and use the short
 * member names kept here: {@code c} the argument bundle, {@code d} the list rows, {@code e} the
 * target fragment (its ViewModelAdapter receives the choice), {@code a} whether the dialog may be
 * cancelled, {@code a(items)} adds rows, {@code c()} makes the dialog.
 */
public final class SelectionDialogBuilder {

    /** Whether back/outside touches may cancel the dialog (the default). */
    public boolean a = true;
    /** The dialog's argument bundle. */
    public final Object c = new Bundle();
    /** The rows (ListItem, so Parcelable), in display order. */
    public final Object d = new ArrayList<Parcelable>();
    /** Target fragment; null leaves the host activity as the dialog's ViewModelAdapter. */
    public Fragment e;

    public SelectionDialogBuilder(final ItemKind type) {
        ((Bundle) c).putString("dialog_type", type.name());
    }

    /** Appends the rows. */
    public final void a(final List items) {
        ((List) d).addAll(items);
    }

    /** The dialog with the bundle, the rows (under list_contents) and the target set. */
    public final SelectionDialogFragment c() {
        final SelectionDialogFragment dialog = new SelectionDialogFragment();
        final Bundle args = (Bundle) c;
        args.putParcelableArrayList("list_contents", new ArrayList<Parcelable>((List<Parcelable>) d));
        dialog.setArguments(args);
        dialog.setCancelable(a);
        if (e != null) {
            dialog.setTargetFragment(e, 0);
        }
        return dialog;
    }
}
