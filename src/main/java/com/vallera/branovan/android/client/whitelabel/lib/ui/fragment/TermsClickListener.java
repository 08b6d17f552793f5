/*
 * Expands an offer card's terms and conditions the first time it is clicked. While
 * fragment.searching is false, a click lifts the support text's line limit, shows the terms
 * details, hides the more button, resizes the footer, widens the support text to the parent's
 * width and detaches the detail card's click listener.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ResourceCardViewHolder;
import com.vallera.branovan.android.sdk.model.Offer;

import app.support.MultiHolder;

/**
 * Click listener that expands the offer terms and conditions.
 */
public final class TermsClickListener implements View.OnClickListener {
	public final DetailSectionAdapter owner;
	public final OfferDetailFragment fragment;
	public final MultiHolder holder;
	public final Offer offer;

	public TermsClickListener(
		final DetailSectionAdapter parentAdapter,
		final OfferDetailFragment offerDetailFragment,
		final MultiHolder offerHolder,
		final Offer other
	) {
		owner = parentAdapter;
		fragment = offerDetailFragment;
		holder = offerHolder;
		offer = other;
	}

	@Override
	public void onClick(final View view) {
		if (!fragment.searching) {
			((ResourceCardViewHolder) holder.primary).supportText.setMaxLines(Integer.MAX_VALUE);
			holder.expandDetails(offer.getTermsAndConditions()
				.getDetails());
			// Setting the flag makes every later click on this listener do nothing.
			fragment.searching = true;
			fragment.getView()
				.findViewById(R.id.card_resource_more_button)
				.setVisibility(View.GONE);
			fragment.resizeFooter();

			View rootView = fragment.getView();
			if (rootView != null) {
				View view2 = rootView.findViewById(R.id.card_resource_tv_content_support);
				if (view2 != null) {
					ViewGroup.LayoutParams lp = view2.getLayoutParams();
					// MATCH_PARENT lets the now unlimited text use the full parent width.
					lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
					view2.setLayoutParams(lp);
				}
			}

			((ResourceCardViewHolder) holder.primary).detailCard.setOnClickListener(null);
		}
	}
}
