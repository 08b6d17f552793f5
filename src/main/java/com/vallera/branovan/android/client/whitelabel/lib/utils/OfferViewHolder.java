/*
 * Binds one offer row's views by id and styles them once, at construction, from the app theme and
 * colour resources. It then sets localized labels on the two buttons. Only the image, title,
 * expiry and the two buttons are kept as fields; the containers and the info icon are styled here
 * and not referenced again. None of the lookups is null-checked, so the layout must contain every
 * id.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedBorderCardView;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedButton;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedCardView;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedImageView;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedTextView;
import androidx.core.content.ContextCompat;
import app.dispatch.PayloadDispatcher;

public final class OfferViewHolder extends RecyclerView.ViewHolder {
    public final ThemedImageView image;
    public final ThemedTextView title;
    public final ThemedTextView expiry;
    public final ThemedButton viewCodeButton;
    public final ThemedButton moreInfoButton;

    public OfferViewHolder(View view) {
        super(view);
        LinearLayout offerContainer = view.findViewById(R.id.offer_container);
        image = view.findViewById(R.id.offer_image);
        LinearLayout offerContentContainer = view.findViewById(R.id.offer_content_container);
        title = view.findViewById(R.id.offer_title);
        expiry = view.findViewById(R.id.offer_expiry);
        LinearLayout offerButtonContainer = view.findViewById(R.id.offer_button_container);
        ThemedCardView offerViewCodeContainer = view.findViewById(R.id.offer_view_code_container);
        viewCodeButton = view.findViewById(R.id.offer_view_code_button);
        ThemedBorderCardView offerMoreInfoContainer = view.findViewById(R.id.offer_more_info_container);
        moreInfoButton = view.findViewById(R.id.offer_more_info_button);
        ImageView offerInfoIcon = view.findViewById(R.id.offer_info_icon);
        // Primary, card base and button text colours are read from the theme holder for the
        // image's context. Gray and transparent come from fixed colour resources.
        int colorPrimary = PayloadDispatcher.getThemeHolder(image.getContext()).getColor(ThemeColor.primary);
        int colorGray = ContextCompat.getColor(image.getContext(), R.color.mab_gray);
        int colorTransparent = ContextCompat.getColor(image.getContext(), R.color.transparent);
        int colorCardBase = PayloadDispatcher.getThemeHolder(image.getContext()).getColor(ThemeColor.cardBase);
        int colorButtonText = PayloadDispatcher.getThemeHolder(image.getContext()).getColor(ThemeColor.buttonText);
        // Only the outer container gets the card base colour. The inner containers are
        // transparent, so that colour shows through behind them.
        offerContainer.setBackgroundColor(colorCardBase);
        image.setBackgroundColor(colorTransparent);
        offerContentContainer.setBackgroundColor(colorTransparent);

        title.setTextColor(colorPrimary);
        expiry.setTextColor(colorGray);

        offerButtonContainer.setBackgroundColor(colorTransparent);

        offerViewCodeContainer.setBackgroundColor(colorTransparent);
        // The view code button is filled with the primary colour and uses the theme's button text
        // colour. The more info button below has a transparent fill with primary text.
        viewCodeButton.setBackgroundColor(colorPrimary);
        viewCodeButton.setTextColor(colorButtonText);

        offerMoreInfoContainer.setBackgroundColor(colorTransparent);
        moreInfoButton.setBackgroundColor(colorTransparent);
        moreInfoButton.setTextColor(colorPrimary);
        // The info icon is tinted with the primary colour to match the more info text.
        offerInfoIcon.setImageResource(R.drawable.mab_info);
        offerInfoIcon.setColorFilter(colorPrimary);
        
        // Both button labels come from CommonUtils.getLocalizedString rather than from the layout,
        // and they are set after styling.
        viewCodeButton.setText(CommonUtils.getLocalizedString(image.getContext(), R.string.MAB_WALLET_VIEW_CODE));
        moreInfoButton.setText(CommonUtils.getLocalizedString(image.getContext(), R.string.MAB_WALLET_MORE_INFO));
    }
}
