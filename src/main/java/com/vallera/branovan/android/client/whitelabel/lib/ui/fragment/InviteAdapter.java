/*
 * Supplies the rows of an invite list to a RecyclerView from a list of SectionInvite items, and
 * each row renders as a header, a line stating the invitation limit, or an invite card. The
 * section code doubles as the view type, so creation and binding both depend on SectionType codes
 * matching the layout choices. An invite card shows an add slot when there is no named invite.
 * Otherwise it shows the name, plus a pending label until the invite is accepted, and it switches
 * between 20dp padding and the card's saved original padding. The items are filled in elsewhere.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.CommonUtils;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.Invite;

import kotlin.jvm.internal.Intrinsics;
import app.core.DialogResultHolder;
import listeners.InviteClickListener;
import logging.LogHolder;
import app.optin.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InviteAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Held weakly so the adapter does not keep a closed fragment in memory, and binding is skipped
     * once the reference is cleared.
     */
    public final WeakReference<InviteListFragment> fragmentRef;
    public final CopyOnWriteArrayList<SectionInvite> items;

    public InviteAdapter(InviteListFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragmentRef = new WeakReference<>(fragment);
        this.items = new CopyOnWriteArrayList<>();
    }

    @Override
    public final int getItemViewType(int i10) {
        // The section code is the view type, and onCreateViewHolder maps it back to a SectionType.
        return this.items.get(i10).section.code;
    }

    @Override
    public final int getItemCount() {
        LogHolder.logger.debug("Returning item count: %s", Integer.valueOf(this.items.size()));
        return this.items.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i10) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        SectionType[] objectValues = SectionType.values();
        SectionType sectionType = null;
        int length = objectValues.length;
        int i11 = 0;
        // Linear search for the SectionType whose code equals the view type; an unknown code
        // leaves it null.
        while (true) {
            if (i11 >= length) {
                break;
            }
            SectionType sectionType2 = objectValues[i11];
            if (sectionType2.code == i10) {
                sectionType = sectionType2;
                break;
            }
            i11++;
        }
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        LogHolder.logger.debug("creating view holder for section " + sectionType);
        FragmentViewHolder inviteViewHolder = null;
        if (sectionType != null) {
            int ordinal = sectionType.ordinal();
            if (ordinal == 0) {
                View inflate = from.inflate(R.layout.fragment_invite_header, viewGroup, false);
                inviteViewHolder = new FragmentViewHolder(inflate);
            } else if (ordinal == 1) {
                View inflate2 = from.inflate(R.layout.fragment_invite_count, viewGroup, false);
                inviteViewHolder = new FragmentViewHolder(inflate2);
            } else if (ordinal == 2) {
                View inflate3 = from.inflate(R.layout.card_invite, viewGroup, false);
                inviteViewHolder = new FragmentViewHolder(inflate3);
            }
        }
        // Throws when no layout was chosen, which happens only for a code that no SectionType
        // carries.
        Intrinsics.checkNotNull(inviteViewHolder);
        return inviteViewHolder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int i10) {
        SectionInvite item = this.items.get(i10);
        SectionType sectionType = item.section;
        LogHolder.logger.debug("Binding view holder for position: " + i10 + " section: " + sectionType);
        InviteListFragment fragment = this.fragmentRef.get();
        if (fragment == null) {
            return;
        }
        int ordinal = sectionType.ordinal();
        View v10 = holder.itemView;
        // Header rows (ordinal 0) need no binding and fall through to the return.
        if (ordinal != 1) {
            if (ordinal == 2) {
                // Created before the reset below and attached only after the card is filled in.
                InviteClickListener inviteClickListener = new InviteClickListener(1, this, item.invite);
                DialogResultHolder dialogResultHolder = WhiteLabelViewUtils.SCHEDULER;
                ((TextView) v10.findViewById(R.id.invite_name)).setText((CharSequence) null);
                ((TextView) v10.findViewById(R.id.invite_status)).setText((CharSequence) null);
                // Together with the two text resets above, this clears whatever a recycled card
                // showed for its previous invite.
                v10.setOnClickListener(null);
                v10.findViewById(R.id.invite_add).setVisibility(View.GONE);
                v10.findViewById(R.id.invite_status).setVisibility(View.GONE);
                // Empty slots and accepted invites get extra padding
                boolean addPadding = false;
                Invite invite = item.invite;
                if (invite == null || invite.getName() == null) {
                    v10.findViewById(R.id.invite_add).setVisibility(View.VISIBLE);
                    ((TextView) v10.findViewById(R.id.invite_add)).setText("+");
                    addPadding = true;
                } else {
                    ((TextView) v10.findViewById(R.id.invite_name)).setText(invite.getName());
                    // Any status other than Accepted, compared without regard to case and
                    // including null, shows the pending label.
                    if (!"Accepted".equalsIgnoreCase(invite.getStatus())) {
                        v10.findViewById(R.id.invite_status).setVisibility(View.VISIBLE);
                        ((TextView) v10.findViewById(R.id.invite_status)).setText(CommonUtils.getLocalizedString(v10.getContext(), R.string.EE_INVITE_STATUS_PENDING));
                    } else {
                        addPadding = true;
                    }
                }
                v10.setOnClickListener(inviteClickListener);
                // The first bind records the card's padding from its layout under a tag keyed by
                // this id, before any 20dp padding is applied, so later binds can restore it.
                if (v10.getTag(R.id.invite_status) == null) {
                    v10.setTag(R.id.invite_status, new int[]{v10.getPaddingLeft(), v10.getPaddingTop(), v10.getPaddingRight(), v10.getPaddingBottom()});
                }
                if (addPadding) {
                    // This is 20dp in pixels, so at density 2.0 it gives 40 px on every side.
                    int padding = (int) (20 * v10.getContext().getResources().getDisplayMetrics().density);
                    v10.setPadding(padding, padding, padding, padding);
                } else {
                    int[] basePadding = (int[]) v10.getTag(R.id.invite_status);
                    v10.setPadding(basePadding[0], basePadding[1], basePadding[2], basePadding[3]);
                }
            }
            return;
        }
        TextView textView = (TextView) v10.findViewById(R.id.invite_count);
        String themeString = fragment.getThemeString(R.string.EE_INVITES_COUNT);
        Intrinsics.checkNotNullExpressionValue(themeString, "templateStr");
        // Fills the theme template with the configured maximumInvitations value, with 0 passed to
        // getInt as the fallback. For example, a template of "Invite up to %d friends" and a value
        // of 5 gives "Invite up to 5 friends".
        String format = String.format(themeString, Arrays.copyOf(new Object[]{Integer.valueOf(fragment.getApp().dataStore.getConfigurationOrDefault().configuration.getInt("maximumInvitations", 0))}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        textView.setText(format);
    }
}
