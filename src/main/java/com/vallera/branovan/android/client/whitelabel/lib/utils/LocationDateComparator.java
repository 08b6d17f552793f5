package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.location.Location;

import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.Offer;

import java.util.Comparator;
import java.util.Date;

import logging.LogHolder;

/**
 * Sorts Displayable items with located items first, nearest to the current location, and falls
 * back to newest date. The raw Comparator casts, so anything other than a Displayable throws
 * ClassCastException.
 */
public final class LocationDateComparator implements Comparator
{
	public final Location location;

	public LocationDateComparator(Location location)
	{
		this.location = location;
	}

	/**
	 * Newest first, because rhs is compared to lhs. Items that are neither offers nor schemes, or
	 * have no date, sort after dated items and compare as equal to each other.
	 */
	public static int comparePublishedOn(Displayable lhs, Displayable rhs)
	{
		Date lhsDate = null;

		if (lhs.isOffer())
		{
			lhsDate = ((Offer) lhs.item).getPublishedOn();
		}
		else if (lhs.isLoyaltyScheme())
		{
			lhsDate = ((LoyaltyScheme) lhs.item).getStateChangedOn();
		}

		Date rhsDate = null;

		if (rhs.isOffer())
		{
			rhsDate = ((Offer) rhs.item).getPublishedOn();
		}
		else if (rhs.isLoyaltyScheme())
		{
			LoyaltyScheme rhsScheme = (LoyaltyScheme) rhs.item;
			rhsDate = rhsScheme.getStateChangedOn();
			LogHolder.logger.info("State changed on for :" + rhsScheme.getName() + " date:" + rhsScheme.getStateChangedOn());
		}

		return lhsDate == null ? (rhsDate == null ? 0 : 1) : (rhsDate == null ? -1 : rhsDate.compareTo(lhsDate));
	}


	@Override
	public int compare(Object lhsObj, Object rhsObj)
	{
		Displayable lhs = (Displayable)lhsObj;
		Displayable rhs = (Displayable) rhsObj;
		Location lhsLocation = lhs.getLocation2();
		Location rhsLocation = rhs.getLocation2();

		// If either lhs or rhs location is present
		if(lhsLocation != null || rhsLocation != null){

			// And a current location element has been passed to this comparator (very important!)
			if(this.location != null){

				// If lhsLocation is present
				if (lhsLocation != null)
				{
					// If rhsLocation isn't present then lhs is moved up overall list
					if(rhsLocation == null){
						LogHolder.logger.debug("Location is null for an item:" + rhs.getName());
						// An item with a location sorts before one without.
						return -1;
					}
					else {

						// Work out the distance away from current location
						float distanceToLhs = this.location.distanceTo(lhsLocation);
						float distanceToRhs = this.location.distanceTo(rhsLocation);
							
						// Sort by distance
						if (distanceToLhs < distanceToRhs)
						{
							return -1;
						} else if (distanceToLhs > distanceToRhs)
						{
							return 1;
						} else { // Distance is the same.
							return comparePublishedOn(lhs, rhs);
						}
					}
				}
				else // lhsLocation == null
				{
					LogHolder.logger.debug("Location is null for an item:" + lhs.getName());
					return 1;
				}
			}
			else {
				// With no current location, whether an item has a location is ignored.
				return comparePublishedOn(lhs, rhs);
			}
		}
		// If lhsLocation == null, rhsLocation == null and current location just doesn't matter.
		else {
			return comparePublishedOn(lhs, rhs);
		}

	}
}
