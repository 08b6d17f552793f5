package com.vallera.branovan.android.client.whitelabel.lib.utils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.graphics.ColorUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.dispatch.PayloadDispatcher;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.ui.views.ThemedTextView;

/**
 * Generic RecyclerView holder for a site cell view object.
 */
public final class SiteViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Image resource for the cell.
	 */
	public final ImageView cardImage;

	/**
	 * Root view of the cell.
	 */
	public final View itemView;

	/**
	 * Container for the detail card pieces.
	 */
	public final RelativeLayout detailCard;

	/**
	 * Site address display text box for the cell.
	 */
	public final ThemedTextView addressText;

	/**
	 * Site distance display text box for the cell.
	 */
	public final ThemedTextView distanceText;

	/**
	 * Site name display text box for the cell.
	 */
	public final ThemedTextView titleText;

	/**
	 * Separator between the cell content and the information text.
	 */
	public final View separator;

	/**
	 * Constructor.
	 *
	 * @param cell Raw cell that was inflated in our adapter
	 */
	public SiteViewHolder(final View cell) {
		// All views are looked up once here. Every id must exist in the inflated cell, or the
		// color calls below throw NullPointerException during construction.
		super(cell);
		this.itemView = cell;
		this.detailCard = cell.findViewById(R.id.site_detail_card);
		this.cardImage = cell.findViewById(R.id.card_resource_iv);
		this.titleText = cell.findViewById(R.id.site_title_text);
		this.distanceText = cell.findViewById(R.id.site_distance_text);
		this.addressText = cell.findViewById(R.id.site_address_text);
		this.separator = cell.findViewById(R.id.site_cell_separator);

		// apply themed colors, with reduced alpha for the secondary texts, separator and background
		this.titleText.setTextColor(PayloadDispatcher.getThemeHolder(this.titleText.getContext()).getColor(ThemeColor.textSecondary));
		// The alpha values are 204 for both texts, 51 for the separator and 26 for the background.
		// That is about 80%, 20% and 10% of 255.
		this.addressText.setTextColor(ColorUtils.setAlphaComponent(
				PayloadDispatcher.getThemeHolder(this.distanceText.getContext()).getColor(ThemeColor.textSecondary), 204));
		this.distanceText.setTextColor(ColorUtils.setAlphaComponent(
				PayloadDispatcher.getThemeHolder(this.distanceText.getContext()).getColor(ThemeColor.textSecondary), 204));
		this.separator.setBackgroundColor(ColorUtils.setAlphaComponent(
				PayloadDispatcher.getThemeHolder(this.separator.getContext()).getColor(ThemeColor.textSecondary), 51));
		cell.setBackgroundColor(ColorUtils.setAlphaComponent(
				PayloadDispatcher.getThemeHolder(cell.getContext()).getColor(ThemeColor.textSecondary), 26));
	}
}
