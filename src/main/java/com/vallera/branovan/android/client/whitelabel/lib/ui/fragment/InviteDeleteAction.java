/*
 * Turns a payment result for one invite into an action on that invite. The failure path shows the
 * owner fragment's progress indicator and asks the SDK to delete the invite, passing a callback
 * built from the same owner and invite. The success path does nothing.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.vallera.branovan.android.client.whitelabel.lib.utils.PaymentResultListener;
import com.vallera.branovan.android.sdk.model.Invite;

import app.callbacks2.CallbackListener;

public final class InviteDeleteAction implements PaymentResultListener {
    public final InviteListFragment owner;
    public final Invite invite;

    public InviteDeleteAction(
            final InviteListFragment owner, final Invite invite
    ) {
        this.owner = owner;
        this.invite = invite;
    }

    @Override
    public final void onFailure() {
        this.owner.showProgress();
        this.owner.getApp().sdk.deleteInvite(
                new CallbackListener(3, this.owner, this.invite), this.invite
        );
    }

    @Override
    public final void onSuccess() {
    }

}
