/*
 * Holds the views of one resource card row in a RecyclerView, so the adapter can bind data without
 * looking views up again. The constructor finds each child view by id once and keeps it in a final
 * field. It then tints the validity title, the validity text and the separator with the theme
 * holder's secondary text colour at reduced alpha. The three tinted views are used right away, so
 * a layout that lacks any of them fails with a NullPointerException when the holder is created.
 * Other missing ids only leave their field null.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.mbplc.sizzlingapp.R;

import app.dispatch.PayloadDispatcher;

public final class ResourceCardViewHolder extends RecyclerView.ViewHolder {
    public final TextView supportTitle;
    public final TextView supportText;
    public final CardView detailCard;
    public final TextView subtitle;
    public final TextView title;
    public final View pullTab;
    public final ViewGroup fabContainer;
    public final ViewGroup contentContainer;
    public final View contentView;
    public final TextView contentText;
    public final ImageView iconView;
    public final TextView validityText;
    public final TextView validityTitle;
    public final Button verifyButton;
    public final View verifyContainer;
    public final TextView moreButton;
    public final RelativeLayout extraContent;
    public final View separator;

    public ResourceCardViewHolder(View itemView) {
        super(itemView);
        detailCard = itemView.findViewById(R.id.detail_card_resource);
        contentView = itemView.findViewById(R.id.card_resource_content);
        supportTitle = itemView.findViewById(R.id.card_resource_tv_content_support_title);
        supportText = itemView.findViewById(R.id.card_resource_tv_content_support);
        subtitle = itemView.findViewById(R.id.card_resource_tv_subtitle);
        title = itemView.findViewById(R.id.card_resource_tv_title);
        pullTab = itemView.findViewById(R.id.pull_tab);
        fabContainer = itemView.findViewById(R.id.card_resource_content_fab_container);
        contentContainer = itemView.findViewById(R.id.card_resource_tv_content_container);
        contentText = itemView.findViewById(R.id.card_resource_tv_content);
        iconView = itemView.findViewById(R.id.card_resource_iv);
        validityText = itemView.findViewById(R.id.card_resource_tv_validity);
        validityTitle = itemView.findViewById(R.id.card_resource_tv_title_validity);
        verifyButton = itemView.findViewById(R.id.verify_user);
        verifyContainer = itemView.findViewById(R.id.verify_user_container);
        moreButton = itemView.findViewById(R.id.card_resource_more_button);
        extraContent = itemView.findViewById(R.id.card_resource_extra_content);
        separator = itemView.findViewById(R.id.detail_separator);
        // Alpha 204 of 255 is 80% opacity for both validity texts; the separator below gets 51,
        // which is 20%. For a secondary colour of 0xFF757575, the texts become 0xCC757575 and the
        // separator 0x33757575.
        validityText.setTextColor(ColorUtils.setAlphaComponent(PayloadDispatcher.getThemeHolder(validityText.getContext())
                .getColor(ThemeColor.textSecondary), 204));
        validityTitle.setTextColor(ColorUtils.setAlphaComponent(PayloadDispatcher.getThemeHolder(validityText.getContext())
                .getColor(ThemeColor.textSecondary), 204));
        separator.setBackgroundColor(ColorUtils.setAlphaComponent(PayloadDispatcher.getThemeHolder(validityText.getContext())
                .getColor(ThemeColor.textSecondary), 51));
    }
}
