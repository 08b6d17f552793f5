/*
 * Opens a single-choice text dialog on click that lists the holder's strings, with each option
 * using the same string as its label and its value. The dialog gets a themed title, a close
 * action, the label, and the registration fragment as its target. Before the dialog is shown, a
 * binder for the value view is stored in the fragment's map under the same label that the dialog
 * carries.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.collections.CollectionsKt;
import app.workdb.StringListHolder;

import com.mbplc.sizzlingapp.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class SelectionDialogClickListener implements View.OnClickListener {
	public final boolean includeNone;
	public final String label;
	public final StringListHolder options;
	public final RegisterFragment fragment;
	public final TextView valueView;

	@Override
    public final void onClick(View view) {
        boolean isRestoringState = RegisterFragment.restoreState;
        SelectionDialogBuilder dialog = new SelectionDialogBuilder(ItemKind.TEXT);
        SelectionDialogFragment.Companion.getClass();
        // The cast requires the values to be an ArrayList, so collectionSizeOrDefault returns its
        // real size; the 10 applies only to iterables that are not collections.
        Iterable strList = (ArrayList) this.options.values;
        Collection _items_list = new ArrayList(CollectionsKt.collectionSizeOrDefault(strList, 10));
        Iterator iterator = strList.iterator();
        while (iterator.hasNext()) {
        	String str = (String) iterator.next();
        	StringListItem item = new StringListItem(str, str, 28);
        	_items_list.add(item);
        }
        List items = (List) _items_list;
        dialog.a(items);
        
        String string = this.fragment.getThemeString(R.string.EE_REGISTER_SELECT_ITEM);
        ((Bundle) dialog.c).putString("dialog_title", string);

        String string2 = this.fragment.getThemeString(R.string.EE_DIALOG_CLOSE);
        ((Bundle) dialog.c).putString("dialog_action_primary", string2);

        ((Bundle) dialog.c).putString("dialog_label", label);

        dialog.e = this.fragment;

        // Without a required choice, offer an empty "none" entry first.
        if (!includeNone) {
        	SelectionDialogFragment.Companion.getClass();
        	String str3 = this.fragment.getThemeString(R.string.EE_REGISTER_NONE);
        	// Its value is null, unlike the options, whose value equals their label. Inserting at
        	// index 0 puts it before every option, for example None, A, B.
        	StringListItem item2 = new StringListItem(str3, null, 30);
        	((List) dialog.d).add(0, item2);
        }

        this.fragment.fragmentByType.put(label, new DateOfBirthBinder(fragment, valueView));

        DialogFragment newInstance = dialog.c();
        FragmentActivity act = this.fragment.getAct();
        // When the fragment has no activity, the dialog is built and the binder is stored, but
        // nothing is shown.
        if (act != null) {
            newInstance.show(act.getSupportFragmentManager(), "DialogListFragment");
        }
    }

	public SelectionDialogClickListener(RegisterFragment fragment, StringListHolder options, String label, boolean includeNone, TextView view) {
            this.fragment = fragment;
            this.options = options;
            this.label = label;
            this.includeNone = includeNone;
            this.valueView = view;
	}
}
