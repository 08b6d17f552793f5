/*
 * Starts an invite when the dialog is clicked: it hides the keyboard, reads the entered text,
 * shows progress and passes the text to sdk.createInvite with an InviteMessageListener built from
 * the same fragment and the value 1.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

public final class InviteDialogClickListener implements DialogInterface.OnClickListener {
    public final InviteListFragment owner;
    public final EditText inviteInput;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.hideKeyboard();
        String inviteNetwork = this.inviteInput.getText().toString();
        this.owner.showProgress();
        InviteListFragment fragment = this.owner;
        fragment.getApp().sdk.createInvite(new InviteMessageListener(this.owner, 1), inviteNetwork);
    }

    public InviteDialogClickListener(EditText inviteInput, InviteListFragment owner) {
        this.owner = owner;
        this.inviteInput = inviteInput;
    }
}
