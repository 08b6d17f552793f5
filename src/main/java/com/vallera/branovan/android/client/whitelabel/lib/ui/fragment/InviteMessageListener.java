/*
 * Receives SDK messages for an InviteListFragment, with mode choosing the message kind. Mode 0
 * takes an invite search result, hides progress and rebuilds the list rows. Any other mode takes
 * an invite creation result: it either shares text containing the new invite token or shows a
 * failure message.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.Context;

import app.dispatch.DefaultsFactory;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayableBundler;
import com.vallera.branovan.android.client.whitelabel.lib.utils.PayloadKind;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.message.CreateInviteMessage;
import com.vallera.branovan.android.sdk.message.MessageListener;
import com.vallera.branovan.android.sdk.message.SearchResultMessage;
import com.vallera.branovan.android.sdk.model.Invite;
import logging.LogHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class InviteMessageListener implements MessageListener {

    public final int mode;

    public final InviteListFragment owner;

    public InviteMessageListener(final InviteListFragment owner, final int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onMessage(Object message) {
        switch (mode) {
            case 0:
                // A null result still yields the two fixed rows, so the list shows its header and
                // count with no invites.
                SearchResultMessage resultMessage = (SearchResultMessage) message;
                List<Invite> invitesNot = null;
                owner.hideProgress();
                if (resultMessage.getResult() != null) {
                    invitesNot = resultMessage.getResult().getInvites();
                }

                // Rows go header, invite count, then one row per invite; three invites give five
                // rows.
                ArrayList<SectionInvite> sections = new ArrayList<>();

                sections.add(new SectionInvite(SectionType.HEADER, null));
                sections.add(new SectionInvite(SectionType.INVITE_COUNT, null));

                if (invitesNot != null) {
                    for (Invite invite : invitesNot) {
                        sections.add(new SectionInvite(SectionType.INVITE, invite));
                    }
                }

                owner.addInviteRow(sections);

                // The adapter's items are replaced in place, then a DelayedCallRunnable for the
                // adapter runs on the main thread, where view updates must happen. With no
                // adapter, only the owner receives the rows.
                InviteAdapter adapter = owner.inviteAdapter;
                if (adapter != null) {
                    adapter.items.clear();
                    adapter.items.addAll(sections);
                    LogHolder.logger.debug("Local sections updated");

                    WhiteLabelViewUtils.runOnMainThread(new DelayedCallRunnable(adapter, 0));
                }

                break;

            default:
                CreateInviteMessage createInviteMessage = (CreateInviteMessage) message;
                owner.hideProgress();

                // A null message, or any type other than SUCCESS, counts as failure.
                if (createInviteMessage != null && createInviteMessage.getType() == CreateInviteMessage.Type.SUCCESS) {
                    DefaultsFactory defaultsFactory = new DefaultsFactory(20);
                    String string = owner.getThemeString(R.string.EE_INVITE_SHARE_TEXT);

                    Object[] objectArr = {createInviteMessage.getInvite().getInviteToken()};
                    // The themed share text is a format string whose first placeholder takes the
                    // invite token; copyOf keeps the one-argument array as it is.
                    String format = String.format(string, Arrays.copyOf(objectArr, 1));
                    Context context = owner.getContext();
                    DisplayableBundler displayableBundler = new DisplayableBundler(format, PayloadKind.STRING);
                    defaultsFactory.share(displayableBundler, context);

                } else {
                    WhiteLabelViewUtils.showMessageResource(owner.getContext(), R.string.EE_INVITE_CREATE_FAILED);
                }

                break;
        }
    }
}
