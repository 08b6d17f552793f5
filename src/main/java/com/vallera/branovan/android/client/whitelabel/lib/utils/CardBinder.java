/*
 * Fills a CardHolder's views for one Displayable card and decides which loyalty or opt-in controls
 * it shows. setupOptIn first hides every loyalty view, then turns on the points overlay, the
 * stamps overlay or the floating opt-in button, depending on the card's scheme type, whether it is
 * saved, and the directOptinButton build flag. showStamps writes the stamp counts and is shared by
 * that flow. The two static helpers build display text: a comma-separated site description from a
 * list of field keys, and a validity label from an end date. The fragment is held through a
 * WeakReference, while the application is taken from it once, at construction.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseIssueFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.PagingListFragment;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeCollectionType;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.Site;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.LogHolder;
import app.dispatch.PayloadDispatcher;

public final class CardBinder
{
	public final CardHolder holder;
	public final WhiteLabelApplication application;
	public final WeakReference<PagingListFragment> fragmentRef;
	public final Displayable card;

	/**
	 * The fragment must be attached to an activity when this runs, because getActivity() is
	 * dereferenced at once to read the application.
	 */
	public CardBinder(final CardHolder holder, final Displayable card, final PagingListFragment fragment)
	{
		this.holder = holder;
		this.fragmentRef = new WeakReference<>(fragment);
		this.application = (WhiteLabelApplication) fragment.getActivity().getApplication();
		this.card = card;
	}

	/**
	 * Appends the site values in the order of cardFieldList, separated by ", ", and skips unknown
	 * keys and null values. For ["site.name", "site.address.city"] with city set, the result is
	 * "Name, City". An empty list gives "", and any exception (for example a null site or address)
	 * is logged and also gives "".
	 */
	public static String getSiteFieldText(final Site site, final String[] cardFieldList)
	{
		final int cardFieldsMaxIndex = cardFieldList.length - 1;
		final StringBuilder stringBuilder = new StringBuilder();

		try
		{
			for (int i = 0; i < cardFieldList.length; i++)
			{
				final String cardField = cardFieldList[i];

				switch (cardField)
				{
					case "site.name":
					{
						if (site.getName() != null)
						{
							stringBuilder.append(site.getName());
							// The separator is left out only at the last index, so a null or
							// unknown last field leaves a trailing ", " behind the previous value,
							// which is trimmed when the method returns.
							stringBuilder.append(i == cardFieldsMaxIndex ? "" : ", ");
						}
						break;
					}
					case "site.address.addressline1":
					{
						if (site.getAddress().getAddressLineOne() != null)
						{
							stringBuilder.append(site.getAddress().getAddressLineOne());
							stringBuilder.append(i == cardFieldsMaxIndex ? "" : ", ");
						}
						break;
					}
					case "site.address.addressline2":
					{
						if (site.getAddress().getAddressLineTwo() != null)
						{
							stringBuilder.append(site.getAddress().getAddressLineTwo());
							stringBuilder.append(i == cardFieldsMaxIndex ? "" : ", ");
						}
						break;
					}
					case "site.address.city":
					{
						if (site.getAddress().getCity() != null)
						{
							stringBuilder.append(site.getAddress().getCity());
							stringBuilder.append(i == cardFieldsMaxIndex ? "" : ", ");
						}
						break;
					}
					case "site.address.postcode":
					{
						if (site.getAddress().getPostCode() != null)
						{
							stringBuilder.append(site.getAddress().getPostCode());
							stringBuilder.append(i == cardFieldsMaxIndex ? "" : ", ");
						}
						break;
					}
				}
			}
		} catch (Exception ex)
		{
			LogHolder.logger.debug("Exception caught while getting customised card field text: " + ex);
			return "";
		}

		final String text = stringBuilder.toString();
		// Removes that dangling separator. For ["site.name", "site.address.postcode"] with a null
		// postcode, "Name, " becomes "Name".
		return text.endsWith(", ") ? text.substring(0, text.length() - 2) : text;
	}

	/**
	 * Returns null once endDate has passed. Under one day left it returns the "today" text, one to
	 * seven whole days give a count with the singular or plural text, and more than seven give the
	 * date as dd/MM/yyyy. A null endDate is not handled and throws.
	 */
	@Nullable
	public static String getValidityText(final WhiteLabelApplication application, final Date endDate)
	{
		final Date currentDate = new Date();
		// The gap in milliseconds. A value of exactly 0 still counts as valid and falls into the
		// "today" case.
		long difference = endDate.getTime() - currentDate.getTime();
		if (difference >= 0)
		{
			if (difference >= 86400000)
			{
				// Integer division drops the partial day, so 3.5 days left shows as "3" with the
				// plural text, and 7.9 days shows as "7" rather than a date.
				int days = (int) (difference / 86400000);
				if (days <= 7)
				{
					final String singularOneDayText = PayloadDispatcher.getThemeHolder(application).getOverriddenText(R.string.EE_VALIDITY_DAY_LEFT);
					final String pluralDaysText = PayloadDispatcher.getThemeHolder(application).getOverriddenText(R.string.EE_VALIDITY_DAYS_LEFT);

					if (days == 1) {
						return days + " " + singularOneDayText;
					} else {
						return days + " " + pluralDaysText;
					}
				}
				else
				{
					return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(endDate);
				}
			}
			else
			{
				return PayloadDispatcher.getThemeHolder(application).getOverriddenText(R.string.EE_VALIDITY_TODAY);
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * The branches are checked in a fixed order: saved POINT scheme, then saved scheme of any
	 * collection type but SURPRISE, then direct opt-in, then the fallback. A saved POINT scheme
	 * therefore always shows points, never stamps.
	 */
	public void setupOptIn(Fragment fragment)
	{
		//checks whether direct opt-in is enabled for the current build
		final StringBuilder stringBuilder = new StringBuilder(250);
		final boolean directOptInEnabled = holder.itemView.getResources().getBoolean(R.bool.directOptinButton);
		stringBuilder.append("Setting up opt-in for: ").append(card).append("directOptInEnabled: ").append(directOptInEnabled);

		LogHolder.logger.debug(stringBuilder.toString());

		boolean isPointsLoyaltyScheme = card.isLoyaltyScheme() && card.isSaved() && ((LoyaltyScheme) card.item).getType() == LoyaltyScheme.Type.POINT;

		boolean isStampsLoyaltyScheme = card.isLoyaltyScheme() && card.isSaved() && ((LoyaltyScheme) card.item).getCollectionType() != LoyaltySchemeCollectionType.SURPRISE;

		final FloatingActionButton optInButton = holder.fab;

		// Resets the button and both overlays first, so that only what the matched branch turns on
		// is visible afterwards.
		optInButton.hide();
		holder.stampsLayout.setVisibility(View.GONE);
		holder.pointsLayout.setVisibility(View.GONE);
		holder.pointsText.setVisibility(View.GONE);
		holder.fab.setContentDescription(null);

		// ONLY SHOWS POINTS TOTAL WHEN LOYALTY CARD IS SAVED
		if (isPointsLoyaltyScheme)
		{
			// Saved points schemes show the running total in the points overlay instead of an
			// opt-in button.
			int loyaltyPointsTotal = ((LoyaltyScheme) card.item).getLoyaltyPoints().getPointsTotal();

			// LIMITS DISPLAYED VALUE OF POINTS TO VALUE 999
			final int overlayValueMaxNumber = 999;

			//shows points layout with points
			this.holder.pointsLayout.setVisibility(View.VISIBLE);
			this.holder.pointsText.setVisibility(View.VISIBLE);


            // Checks if points total is larger than max, if so it caps at 999+
            if (loyaltyPointsTotal <= overlayValueMaxNumber)
            {
                this.holder.pointsText.setText(String.valueOf(loyaltyPointsTotal));
            }
            else
            {
                // Totals over 999 are shown as the text "999+". A total of 1500 shows "999+",
                // while 42 shows "42".
                this.holder.pointsText.setText(String.format("%s+", overlayValueMaxNumber));
            }

			this.application.sitesHelper.applyContentDescription(holder.optInView, card, application.getConsumer() != null);
		}
		else if (isStampsLoyaltyScheme)
		{
			// Saved stamp-style schemes get the stamps overlay, and its layout carries the content
			// description.
			showStamps((LoyaltyScheme) card.item);
			this.application.sitesHelper.applyContentDescription(holder.stampsLayout, card, this.application.getConsumer() != null);
		}
		else if (directOptInEnabled)
		{
			boolean isLoyaltySchemeWithNoCustomOptIn =
					(!card.isOffer() || !((Offer) card.item).isRewardOffer()) // is not offer || is standard offer
							&&
							(card.isLoyaltyScheme() && card.isSaved() && ((LoyaltyScheme) card.item).getCollectionType() == LoyaltySchemeCollectionType.ANY); // and saved loyalty scheme with any collection type


			// Only base issue fragments get the opt-in button
			if(!BaseIssueFragment.class.isAssignableFrom(fragment.getClass()))
			{
				optInButton.hide();
			}
			else
			{
                // The cast is safe because the check above has confirmed the fragment is a
                // BaseIssueFragment.
                final BaseIssueFragment baseIssueFragment = (BaseIssueFragment)fragment;

                // Chosen once here and attached only at the end, when the card is not an advert.
                // Saved cards call deleteItem and unsaved cards call issueItem on the fragment.
                final View.OnClickListener optInClickListener;

                // Saved cards delete the offer on click; unsaved cards opt in.
                if(this.card.isSaved())
                {
                    optInClickListener = v -> baseIssueFragment.deleteItem(this.card);
                }
                else
                {
                    optInClickListener = v -> baseIssueFragment.issueItem((Displayable)this.card);
                }


                final boolean isLoyaltyScheme = card.isLoyaltyScheme();

                // The default icon. Reward offers and saved SURPRISE schemes keep it.
                int drawableRes = R.drawable.ic_loyalty_white_48dp;

                if(isLoyaltyScheme && card.isSaved())
                {
                    if(((LoyaltyScheme) card.item).getCollectionType() == LoyaltySchemeCollectionType.SURPRISE){
                        CommonUtils.loadResourceIntoFragment(fragment, drawableRes, optInButton);
                    }
                    else {
                        showStamps((LoyaltyScheme) card.item);
                        optInButton.hide();
                    }
                }
                else
                {
                    // Unsaved loyalty schemes get the outline heart icon. Offers that are not
                    // reward offers get a filled heart when saved and an outline heart when
                    // unsaved.
                    optInButton.show();

                    if (card.isLoyaltyScheme())
                    {
                        // Sets optin for the loyalty scheme
                        this.application.sitesHelper.applyContentDescription(optInButton, card, this.application.getConsumer() != null);
                        CommonUtils.loadResourceIntoFragment(fragment, R.drawable.ic_favorite_border_white_48dp, optInButton);
                    }
                    else if (card.isOffer())
                    {
                        // Reward offers keep the loyalty icon
                        if (!((Offer) card.item).isRewardOffer())
                        {
                            // Sets optin for the offer
                            this.application.sitesHelper.applyContentDescription(optInButton, card, this.application.getConsumer() != null);
                            drawableRes = this.card.isSaved() ? R.drawable.ic_favorite_white_48dp : R.drawable.ic_favorite_border_white_48dp;
                        }
                        CommonUtils.loadResourceIntoFragment(fragment, drawableRes, optInButton);
                    }
                    else
                    {
                        LogHolder.logger.warn("Condition check failed... cannot choose proper fab icon");
                    }
                }

                // Decides the final visibility, whatever the hide and show calls above did.
                // Adverts lose the button entirely, and every other card gets it shown with the
                // click listener.
                if(this.card.isAdvert())
                {
                    optInButton.setVisibility(View.GONE);
                }
                else
                {
                    optInButton.setVisibility(View.VISIBLE);
                    optInButton.show();
                    optInButton.setOnClickListener(optInClickListener);
                }
			}
		}
		else
		{
			// Direct opt-in is off here, so the button is only made visible for saved cards, and
			// no click listener is attached.
			LogHolder.logger.debug("Displayable is saved:" + card.isSaved());

			if (card.isSaved())
			{
				optInButton.setVisibility(View.VISIBLE);
			}
			else
			{
				optInButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows progress within the current tier. The count comes from totalPointsSnapshot and the
	 * tier size from repeatTierPoints of the LoyaltyProgress built from the scheme.
	 */
	public void showStamps(LoyaltyScheme loyaltyScheme)
	{
		LogHolder.logger.debug("Balance points: %s", loyaltyScheme.getLoyaltyPoints());

		LoyaltyProgress loyaltyProgress = LoyaltyProgress.fromScheme(loyaltyScheme);

		int stampsGotThisTier = loyaltyProgress.totalPointsSnapshot;
		int totalStampsThisTier = loyaltyProgress.repeatTierPoints;

		//show stamps loyalty layout
		this.holder.stampsLayout.setVisibility(View.VISIBLE);
		this.holder.stampsCurrent.setVisibility(View.VISIBLE);
		this.holder.stampsTotal.setVisibility(View.VISIBLE);

		LogHolder.logger.debug("Setting stamp count:" + stampsGotThisTier + " / " + totalStampsThisTier);
		this.holder.stampsCurrent.setText(String.valueOf(stampsGotThisTier));

		this.holder.stampsTotal.setText(String.valueOf(totalStampsThisTier));
	}
}
