/*
 * Writes the choice from a date-of-birth selection dialog into a TextView of a RegisterFragment,
 * and closes the dialog whether it was used or dismissed.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.widget.TextView;

import com.mbplc.sizzlingapp.R;

public final class DateOfBirthBinder extends AbstractDialogListener {

    public final RegisterFragment owner;

    public final TextView dateView;

    @Override
    public final void onDismiss(final SelectionDialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onSelect(final SelectionDialogFragment dialog, final ListItem text) {
        final StringListItem item = (StringListItem) text;
        // An item with a null key means no date: the text is emptied and the themed click-to-set
        // hint shows instead. Any real key writes the item's text and clears an earlier validation
        // error.
        if (item.key == null) {
            dateView.setHint(this.owner.getThemeString(
                    R.string.EE_REGISTER_DATE_OF_BIRTH_CLICK_TO_SET));
            this.dateView.setText("");
        } else {
            this.dateView.setText(item.text);
            this.dateView.setError(null);
        }
        dialog.dismiss();
    }

    public DateOfBirthBinder(final RegisterFragment owner, final TextView dateView) {
        super();
        this.owner = owner;
        this.dateView = dateView;
    }
}
