package listeners;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.InviteAdapter;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.InviteDeleteAction;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.InviteDialogClickListener;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.InviteListFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LoyaltyDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.LoyaltyDetailListener;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.OfferIssueFragmentHandler;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.sdk.model.Invite;
import com.vallera.branovan.android.sdk.model.Offer;

/**
 * Click dispatcher; owner and item depend on kind:
 * <ul>
 * <li>1: an invite row (owner InviteAdapter, item the row's Invite or null): the "+" slot asks for
 * the invitee's name and creates the invite (InviteDialogClickListener); a filled slot asks to
 * delete that invite (InviteDeleteAction).</li>
 * <li>2: a nearby site card on the loyalty detail (owner LoyaltyDetailFragment, item the site's
 * Displayable): opens the site through the navigator.</li>
 * <li>3: retry after a failed offer issue on the wallet (owner OfferIssueFragmentHandler, item the
 * offer's Displayable): issues the offer again with the same handler.</li>
 * </ul>
 */
public final class InviteClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public InviteClickListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 1: {
                InviteListFragment fragment = ((InviteAdapter) this.owner).fragmentRef.get();
                if (fragment == null || fragment.getContext() == null) {
                    return;
                }
                Invite invite = (Invite) this.item;
                if (invite == null || invite.getName() == null) {
                    Context context = fragment.getContext();
                    EditText input = new EditText(context);
                    new AlertDialog.Builder(context)
                            .setTitle(fragment.getThemeString(R.string.EE_INVITES_TITLE))
                            .setView(input)
                            .setPositiveButton(fragment.getThemeString(R.string.EE_ACTION_TITLE_OK),
                                    new InviteDialogClickListener(input, fragment))
                            .setNegativeButton(fragment.getThemeString(R.string.EE_DIALOG_CLOSE), null)
                            .show();
                    fragment.showKeyboard();
                } else if (fragment.getAct() != null) {
                    // DialogManager shows its last button as the positive one, which reaches the
                    // listener's onFailure: InviteDeleteAction deletes there.
                    fragment.getAct().backStackHelper.showDialog(new InviteDeleteAction(fragment, invite),
                            fragment.getThemeString(R.string.EE_INVITE_DELETE_ALERT_TITLE),
                            String.format(fragment.getThemeString(R.string.EE_INVITE_DELETE_ALERT_TEXT), invite.getName()),
                            fragment.getThemeString(R.string.EE_INVITE_DELETE_ALERT_BUTTON_NEG),
                            fragment.getThemeString(R.string.EE_INVITE_DELETE_ALERT_BUTTON_POS),
                            true, "INVITE_DELETE");
                }
                return;
            }
            case 2: {
                LoyaltyDetailFragment fragment = (LoyaltyDetailFragment) this.owner;
                fragment.getNavigator(LoyaltyDetailListener.class)
                        .onLoyaltyDetailBranovanResourceSiteDisplayableClicked((Displayable) this.item);
                return;
            }
            case 3: {
                OfferIssueFragmentHandler handler = (OfferIssueFragmentHandler) this.owner;
                Displayable displayable = (Displayable) this.item;
                handler.host.getApp().sdk.issueOffer(handler, (Offer) displayable.item);
                return;
            }
            default:
                return;
        }
    }
}
