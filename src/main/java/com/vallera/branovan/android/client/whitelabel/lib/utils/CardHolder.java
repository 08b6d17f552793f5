/*
 * Caches the child views of one list card so callers can fill them without searching the view tree
 * on every bind. The constructor resolves each view once with findViewById on the item view and
 * keeps it in a public field. Callers then read those fields directly and call resetView on
 * optional views to hide them before a recycled card is filled with a new item.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mbplc.sizzlingapp.R;

/**
 * View holder of a list card (R.layout.card_resource, PaginatedCardAdapter view type 1), bound by
 * CardBinder. Views are looked up by the card_resource_* ids; a view the inflated layout lacks is
 * null (detail_card_resource.xml, for example, has no overlay, opt-in, fab, points or stamps views).
 */
public class CardHolder extends RecyclerView.ViewHolder {

    /**
     * These views are resolved once in the constructor and never reassigned.
     */
    public final CardView cardView;
    public final ImageView imageView;
    public final View textContainer;
    public final TextView nameText;
    public final TextView captionText;
    public final TextView descriptionText;
    public final TextView endDateLabel;
    public final TextView endDateText;
    public final View moreButton;

    /**
     * Unlike the fields above, these are not final, so code outside the constructor can replace
     * them after the lookup.
     */
    public TextView labelText;
    public View overlayView;
    public TextView addressText;
    public TextView summaryText;
    public TextView distanceText;
    public TextView footerText;
    public TextView noteText;
    public TextView statusText;
    public View iconView;
    public View logoView;
    public View ratingView;
    public View tagView;
    public View rewardButton;
    public View shareButton;
    public View saveButton;
    public View optInView;
    public View menuButton;
    public FloatingActionButton fab;
    public View pointsLayout;
    public TextView pointsText;
    public View stampsLayout;
    public TextView stampsCurrent;
    public TextView stampsTotal;

    /**
     * Each cast assumes the view under that id has the cast type; a view of another type makes
     * construction fail with ClassCastException, not with a null field.
     */
    public CardHolder(View itemView) {
        super(itemView);
        // An item view that is itself a CardView is used directly; otherwise the card is searched
        // for by id inside it, which gives null when the layout has no such view.
        this.cardView = itemView instanceof CardView ? (CardView) itemView : (CardView) itemView.findViewById(R.id.card_resource);
        this.imageView = (ImageView) itemView.findViewById(R.id.card_resource_iv);
        this.textContainer = itemView.findViewById(R.id.card_resource_tv_content_container);
        this.nameText = (TextView) itemView.findViewById(R.id.card_resource_tv_title);
        this.captionText = (TextView) itemView.findViewById(R.id.card_resource_tv_subtitle);
        this.descriptionText = (TextView) itemView.findViewById(R.id.card_resource_tv_content);
        this.endDateLabel = (TextView) itemView.findViewById(R.id.card_resource_tv_title_validity);
        this.endDateText = (TextView) itemView.findViewById(R.id.card_resource_tv_validity);
        this.moreButton = itemView.findViewById(R.id.card_resource_more_button);
        this.labelText = (TextView) itemView.findViewById(R.id.card_resource_tv_label);
        this.overlayView = itemView.findViewById(R.id.card_resource_overlay);
        this.addressText = (TextView) itemView.findViewById(R.id.card_resource_tv_address);
        this.summaryText = (TextView) itemView.findViewById(R.id.card_resource_tv_summary);
        this.distanceText = (TextView) itemView.findViewById(R.id.card_resource_tv_distance);
        this.footerText = (TextView) itemView.findViewById(R.id.card_resource_tv_footer);
        this.noteText = (TextView) itemView.findViewById(R.id.card_resource_tv_note);
        this.statusText = (TextView) itemView.findViewById(R.id.card_resource_tv_status);
        this.iconView = itemView.findViewById(R.id.card_resource_icon);
        this.logoView = itemView.findViewById(R.id.card_resource_logo);
        this.ratingView = itemView.findViewById(R.id.card_resource_rating);
        this.tagView = itemView.findViewById(R.id.card_resource_tag);
        this.rewardButton = itemView.findViewById(R.id.card_resource_reward_button);
        this.shareButton = itemView.findViewById(R.id.card_resource_share_button);
        this.saveButton = itemView.findViewById(R.id.card_resource_save_button);
        this.optInView = itemView.findViewById(R.id.card_resource_optin);
        this.menuButton = itemView.findViewById(R.id.card_resource_menu_button);
        // The FAB is kept with its own type, not as a plain View, so callers can use its button
        // methods without casting.
        this.fab = (FloatingActionButton) itemView.findViewById(R.id.card_resource_fab);
        this.pointsLayout = itemView.findViewById(R.id.card_resource_points_layout);
        this.pointsText = (TextView) itemView.findViewById(R.id.card_resource_tv_points);
        this.stampsLayout = itemView.findViewById(R.id.card_resource_stamps_layout);
        this.stampsCurrent = (TextView) itemView.findViewById(R.id.card_resource_tv_stamps_current);
        this.stampsTotal = (TextView) itemView.findViewById(R.id.card_resource_tv_stamps_total);
    }

    /** Hides a view before the card is filled again; a view the layout lacks (null) is skipped. */
    public final void resetView(View view) {
        // GONE, unlike INVISIBLE, also releases the view's space, so the card shrinks until the
        // view is made visible again.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
