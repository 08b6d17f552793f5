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
 * null. card_resource.xml has only the card, image, text container, title, subtitle and content;
 * validity label/text and the more button exist only in detail_card_resource.xml, and the other
 * fields (label, overlay, address, summary, distance, footer, note, status, icon, logo, rating, tag,
 * reward/share/save/menu buttons, opt-in, fab, points and stamps views) have no id in res at all.
 */
public class CardHolder extends RecyclerView.ViewHolder {

    public final CardView cardView;
    public final ImageView imageView;
    public final View textContainer;
    public final TextView nameText;
    public final TextView captionText;
    public final TextView descriptionText;
    public final TextView endDateLabel;
    public final TextView endDateText;
    public final View moreButton;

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

    public CardHolder(View itemView) {
        super(itemView);
        this.cardView = itemView instanceof CardView ? (CardView) itemView : (CardView) itemView.findViewById(R.id.card_resource);
        this.imageView = (ImageView) itemView.findViewById(R.id.card_resource_iv);
        this.textContainer = itemView.findViewById(R.id.card_resource_tv_content_container);
        this.nameText = (TextView) itemView.findViewById(R.id.card_resource_tv_title);
        this.captionText = (TextView) itemView.findViewById(R.id.card_resource_tv_subtitle);
        this.descriptionText = (TextView) itemView.findViewById(R.id.card_resource_tv_content);
        this.endDateLabel = (TextView) itemView.findViewById(R.id.card_resource_tv_title_validity);
        this.endDateText = (TextView) itemView.findViewById(R.id.card_resource_tv_validity);
        this.moreButton = itemView.findViewById(R.id.card_resource_more_button);
    }

    /** Hides a view before the card is filled again; a view the layout lacks (null) is skipped. */
    public final void resetView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
