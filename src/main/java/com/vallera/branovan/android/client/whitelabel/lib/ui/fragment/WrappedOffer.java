/*
 * Presents three differently shaped offer sources through the single Offer interface: a plain
 * Offer, an OfferDeliveryResource or an OfferResource. Each constructor records a kind code
 * alongside the source object, and every getter switches on that code to pick a cast and a read
 * path. A wrapped Offer is delegated to directly; a resource is read directly, with some fields
 * renamed or converted through ResourceHelper; a delivery is mostly read through its nested
 * getOffer(), except for per-delivery fields such as balance, status and transaction id. Fields a
 * source lacks come back as null or false.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.location.Location;

import com.vallera.branovan.android.lib.resource.incentifi.OfferDeliveryResource;
import com.vallera.branovan.android.lib.resource.incentifi.OfferResource;
import com.vallera.branovan.android.sdk.model.Offer;
import com.vallera.branovan.android.sdk.model.OfferAvailabilities;
import com.vallera.branovan.android.sdk.model.OfferStatus;
import com.vallera.branovan.android.sdk.model.Rating;
import com.vallera.branovan.android.sdk.model.Site;
import com.vallera.branovan.android.sdk.model.TermsAndConditions;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.ResourceHelper;

/**
 * Wrapper for offers, offer resources and offer deliveries allowing extra fields in the latter to be accessed via the
 * {@link Offer} interface.
 */
public final class WrappedOffer implements Offer {
	/**
	 * Every constructor sets kind to one of these codes, and each getter branches on it to choose
	 * the cast applied to source.
	 */
	private static final int KIND_OFFER = 0;
	private static final int KIND_DELIVERY = 1;
	private static final int KIND_RESOURCE = 2;

	/** Which kind of object is wrapped by {@link #source}. */
	public final int kind;
	/**
	 * Holds the Offer, OfferDeliveryResource or OfferResource matching kind; getters cast it
	 * without an instanceof check, so kind and source must agree.
	 */
	public final Object source;
	/**
	 * Null for a wrapped Offer; otherwise a new HashMap copy of the source's blackouts, empty when
	 * the source has none.
	 */
	public final Map blackouts;
	/**
	 * Set only by the Offer constructor; null for resources and deliveries.
	 */
	public final OfferDetailFragment fragment;

	/**
	 * Wraps an Offer directly; blackouts stay null because getBlackouts asks the Offer itself for
	 * this kind.
	 */
	public WrappedOffer(final OfferDetailFragment offerDetailFragment, final Offer offer) {
		kind = KIND_OFFER;
		fragment = offerDetailFragment;
		source = offer;
		blackouts = null;
	}

	/**
	 * delivery.getOffer() must be non-null here and in most getters, since the nested offer
	 * supplies most fields of a delivery.
	 */
	public WrappedOffer(final OfferDeliveryResource delivery) {
		kind = KIND_DELIVERY;
		fragment = null;
		source = delivery;
		blackouts = new HashMap<>();
		if (delivery.getOffer().getBlackouts() != null) {
			blackouts.putAll(delivery.getOffer().getBlackouts());
		}
	}

	/**
	 * Resource variant: fields come straight from the resource, with no nested offer to consult.
	 */
	public WrappedOffer(final OfferResource offer) {
		kind = KIND_RESOURCE;
		fragment = null;
		source = offer;
		blackouts = new HashMap<>();
		// The null check keeps blackouts a non-null map for resources and deliveries, so
		// getBlackouts never returns null for these kinds.
		if (offer.getBlackouts() != null) {
			blackouts.putAll(offer.getBlackouts());
		}
	}

	/**
	 * Like most getters below, a wrapped Offer delegates directly, a resource answers itself and a
	 * delivery defers to its nested offer.
	 */
	@Override
	public boolean getAdvert() {
		boolean advert = false;
		if (kind == KIND_OFFER) {
			advert = ((Offer) source).getAdvert();
		} else if (kind == KIND_RESOURCE) {
			advert = ((OfferResource) source).getAdvert();
		} else if (kind == KIND_DELIVERY) {
			advert = ((OfferDeliveryResource) source).getOffer().getAdvert();
		}
		return advert;
	}

	@Override
	public Double getAmount() {
		Double amount = null;
		if (kind == KIND_OFFER) {
			amount = ((Offer) source).getAmount();
		} else if (kind == KIND_RESOURCE) {
			amount = ((OfferResource) source).getAmount();
		} else if (kind == KIND_DELIVERY) {
			amount = ((OfferDeliveryResource) source).getOffer().getAmount();
		}
		return amount;
	}

	@Override
	public OfferAvailabilities getAvailability() {
		OfferAvailabilities availability = null;
		if (kind == KIND_OFFER) {
			availability = ((Offer) source).getAvailability();
		} else if (kind == KIND_RESOURCE) {
			availability = ((OfferResource) source).getAvailability();
		} else if (kind == KIND_DELIVERY) {
			availability = ((OfferDeliveryResource) source).getOffer().getAvailability();
		}
		return availability;
	}

	/**
	 * Unlike most fields, a delivery's balance comes from the delivery itself, not from its nested
	 * offer.
	 */
	@Override
	public Double getBalance() {
		Double balance = null;
		if (kind == KIND_OFFER) {
			balance = ((Offer) source).getBalance();
		} else if (kind == KIND_RESOURCE) {
			balance = ((OfferResource) source).getBalance();
		} else if (kind == KIND_DELIVERY) {
			balance = ((OfferDeliveryResource) source).getBalance();
		}
		return balance;
	}

	/**
	 * A wrapped Offer is asked on each call, while the other kinds return the copy made in the
	 * constructor, so later changes to the source's blackouts are not seen.
	 */
	@Override
	public Map getBlackouts() {
		Map blackoutDates = null;
		if (kind == KIND_OFFER) {
			blackoutDates = ((Offer) source).getBlackouts();
		} else {
			blackoutDates = blackouts;
		}
		return blackoutDates;
	}

	@Override
	public String getCode() {
		String code = null;
		if (kind == KIND_OFFER) {
			code = ((Offer) source).getCode();
		} else if (kind == KIND_RESOURCE) {
			code = ((OfferResource) source).getCode();
		} else if (kind == KIND_DELIVERY) {
			code = ((OfferDeliveryResource) source).getOffer().getCode();
		}
		return code;
	}

	/**
	 * Resources give null here; a delivery reports its own creation date rather than its offer's.
	 */
	@Override
	public Date getCreatedOn() {
		Date createdOn = null;
		if (kind == KIND_OFFER) {
			createdOn = ((Offer) source).getCreatedOn();
		} else if (kind == KIND_DELIVERY) {
			createdOn = ((OfferDeliveryResource) source).getCreatedOn();
		}
		return createdOn;
	}

	@Override
	public String getCurrencyCode() {
		String currencyCode = null;
		if (kind == KIND_OFFER) {
			currencyCode = ((Offer) source).getCurrencyCode();
		} else if (kind == KIND_RESOURCE) {
			currencyCode = ((OfferResource) source).getCurrencyCode();
		} else if (kind == KIND_DELIVERY) {
			currencyCode = ((OfferDeliveryResource) source).getOffer().getCurrencyCode();
		}
		return currencyCode;
	}

	@Override
	public String getDescription() {
		String description = null;
		if (kind == KIND_OFFER) {
			description = ((Offer) source).getDescription();
		} else if (kind == KIND_RESOURCE) {
			description = ((OfferResource) source).getDescription();
		} else if (kind == KIND_DELIVERY) {
			description = ((OfferDeliveryResource) source).getOffer().getDescription();
		}
		return description;
	}

	@Override
	public Date getEnd() {
		Date end = null;
		if (kind == KIND_OFFER) {
			end = ((Offer) source).getEnd();
		} else if (kind == KIND_RESOURCE) {
			end = ((OfferResource) source).getEnd();
		} else if (kind == KIND_DELIVERY) {
			end = ((OfferDeliveryResource) source).getOffer().getEnd();
		}
		return end;
	}

	/**
	 * Resources expose this value as getImageUrl, so both resource kinds read it under that name.
	 */
	@Override
	public String getImageUri() {
		String imageUri = null;
		if (kind == KIND_OFFER) {
			imageUri = ((Offer) source).getImageUri();
		} else if (kind == KIND_RESOURCE) {
			imageUri = ((OfferResource) source).getImageUrl();
		} else if (kind == KIND_DELIVERY) {
			imageUri = ((OfferDeliveryResource) source).getOffer().getImageUrl();
		}
		return imageUri;
	}

	/**
	 * Resource locations are converted to android.location.Location by ResourceHelper.toLocation;
	 * a wrapped Offer already returns a Location.
	 */
	@Override
	public Location getLocation() {
		Location location = null;
		if (kind == KIND_OFFER) {
			location = ((Offer) source).getLocation();
		} else if (kind == KIND_RESOURCE) {
			location =
			        ResourceHelper.toLocation(((OfferResource) source).getLocation());
		} else if (kind == KIND_DELIVERY) {
			location =
			        ResourceHelper.toLocation(((OfferDeliveryResource) source).getOffer().getLocation());
		}
		return location;
	}

	/**
	 * The location list of a resource is converted with ResourceHelper.toLocations, mirroring
	 * getLocation.
	 */
	@Override
	public List getLocations() {
		List locations = null;
		if (kind == KIND_OFFER) {
			locations = ((Offer) source).getLocations();
		} else if (kind == KIND_RESOURCE) {
			locations = ResourceHelper.toLocations(((OfferResource) source).getLocations());
		} else if (kind == KIND_DELIVERY) {
			locations =
			        ResourceHelper.toLocations(((OfferDeliveryResource) source).getOffer().getLocations());
		}
		return locations;
	}

	@Override
	public String getName() {
		String name = null;
		if (kind == KIND_OFFER) {
			name = ((Offer) source).getName();
		} else if (kind == KIND_RESOURCE) {
			name = ((OfferResource) source).getName();
		} else if (kind == KIND_DELIVERY) {
			name = ((OfferDeliveryResource) source).getOffer().getName();
		}
		return name;
	}

	@Override
	public String getOfferKey() {
		String offerKey = null;
		if (kind == KIND_OFFER) {
			offerKey = ((Offer) source).getOfferKey();
		} else if (kind == KIND_RESOURCE) {
			offerKey = ((OfferResource) source).getOfferKey();
		} else if (kind == KIND_DELIVERY) {
			offerKey = ((OfferDeliveryResource) source).getOffer().getOfferKey();
		}
		return offerKey;
	}

	/**
	 * Rating, like the passbook URL, status and verification flag below, is read only from an
	 * Offer or from the delivery itself; a resource gives null or false.
	 */
	@Override
	public Rating getOfferRating() {
		Rating rating = null;
		if (kind == KIND_OFFER) {
			rating = ((Offer) source).getOfferRating();
		} else if (kind == KIND_DELIVERY) {
			rating = ((OfferDeliveryResource) source).getOfferRating();
		}
		return rating;
	}

	@Override
	public String getPassbookUrl() {
		String passbookUrl = null;
		if (kind == KIND_OFFER) {
			passbookUrl = ((Offer) source).getPassbookUrl();
		} else if (kind == KIND_DELIVERY) {
			passbookUrl = ((OfferDeliveryResource) source).getPassbookUrl();
		}
		return passbookUrl;
	}

	@Override
	public Date getPublishedOn() {
		Date publishedOn = null;
		if (kind == KIND_OFFER) {
			publishedOn = ((Offer) source).getPublishedOn();
		} else if (kind == KIND_RESOURCE) {
			publishedOn = ((OfferResource) source).getPublishedOn();
		} else if (kind == KIND_DELIVERY) {
			publishedOn = ((OfferDeliveryResource) source).getOffer().getPublishedOn();
		}
		return publishedOn;
	}

	@Override
	public Site getSite() {
		Site site = null;
		if (kind == KIND_OFFER) {
			site = ((Offer) source).getSite();
		} else if (kind == KIND_RESOURCE) {
			site = ((OfferResource) source).getSite();
		} else if (kind == KIND_DELIVERY) {
			site = ((OfferDeliveryResource) source).getOffer().getSite();
		}
		return site;
	}

	/**
	 * Resources supply site group keys, which are returned in place of the Offer's site groups.
	 */
	@Override
	public List getSiteGroups() {
		List siteGroups = null;
		if (kind == KIND_OFFER) {
			siteGroups = ((Offer) source).getSiteGroups();
		} else if (kind == KIND_RESOURCE) {
			siteGroups = ((OfferResource) source).getSiteGroupKeys();
		} else if (kind == KIND_DELIVERY) {
			siteGroups = ((OfferDeliveryResource) source).getOffer().getSiteGroupKeys();
		}
		return siteGroups;
	}

	@Override
	public Date getStart() {
		Date start = null;
		if (kind == KIND_OFFER) {
			start = ((Offer) source).getStart();
		} else if (kind == KIND_RESOURCE) {
			start = ((OfferResource) source).getStart();
		} else if (kind == KIND_DELIVERY) {
			start = ((OfferDeliveryResource) source).getOffer().getStart();
		}
		return start;
	}

	/**
	 * Status is taken from the delivery itself, not its nested offer; resources give null.
	 */
	@Override
	public OfferStatus getStatus() {
		OfferStatus status = null;
		if (kind == KIND_OFFER) {
			status = ((Offer) source).getStatus();
		} else if (kind == KIND_DELIVERY) {
			status = ((OfferDeliveryResource) source).getStatus();
		}
		return status;
	}

	/**
	 * Resource tags are converted through ResourceHelper.toTags before returning.
	 */
	@Override
	public List getTags() {
		List tags = null;
		if (kind == KIND_OFFER) {
			tags = ((Offer) source).getTags();
		} else if (kind == KIND_RESOURCE) {
			tags = ResourceHelper.toTags(((OfferResource) source).getTags());
		} else if (kind == KIND_DELIVERY) {
			tags = ResourceHelper.toTags(((OfferDeliveryResource) source).getOffer().getTags());
		}
		return tags;
	}

	@Override
	public TermsAndConditions getTermsAndConditions() {
		TermsAndConditions tc = null;
		if (kind == KIND_OFFER) {
			tc = ((Offer) source).getTermsAndConditions();
		} else if (kind == KIND_RESOURCE) {
			tc = ((OfferResource) source).getTermsAndConditions();
		} else if (kind == KIND_DELIVERY) {
			tc = ((OfferDeliveryResource) source).getOffer().getTermsAndConditions();
		}
		return tc;
	}

	@Override
	public String getTimeZone() {
		String timeZone = null;
		if (kind == KIND_OFFER) {
			timeZone = ((Offer) source).getTimeZone();
		} else if (kind == KIND_RESOURCE) {
			timeZone = ((OfferResource) source).getTimeZone();
		} else if (kind == KIND_DELIVERY) {
			timeZone = ((OfferDeliveryResource) source).getOffer().getTimeZone();
		}
		return timeZone;
	}

	/**
	 * Only deliveries supply a transaction id; both other kinds return null, a wrapped Offer
	 * included, without asking the Offer.
	 */
	@Override
	public String getTransactionId() {
		String transactionId = null;
		if (kind == KIND_DELIVERY) {
			transactionId = ((OfferDeliveryResource) source).getTransactionId();
		}
		return transactionId;
	}

	/**
	 * Resources report false; deliveries use their own flag rather than the nested offer's.
	 */
	@Override
	public boolean getVerificationRequired() {
		boolean verificationRequired = false;
		if (kind == KIND_OFFER) {
			verificationRequired = ((Offer) source).getVerificationRequired();
		} else if (kind == KIND_DELIVERY) {
			verificationRequired = ((OfferDeliveryResource) source).getVerificationRequired();
		}
		return verificationRequired;
	}

	@Override
	public boolean isGiftCard() {
		boolean giftCard = false;
		if (kind == KIND_OFFER) {
			giftCard = ((Offer) source).isGiftCard();
		} else if (kind == KIND_RESOURCE) {
			giftCard = ((OfferResource) source).isGiftCard();
		} else if (kind == KIND_DELIVERY) {
			giftCard = ((OfferDeliveryResource) source).getOffer().isGiftCard();
		}
		return giftCard;
	}

	@Override
	public boolean isMultiple() {
		boolean multiple = false;
		if (kind == KIND_OFFER) {
			multiple = ((Offer) source).isMultiple();
		} else if (kind == KIND_RESOURCE) {
			multiple = ((OfferResource) source).isMultiple();
		} else if (kind == KIND_DELIVERY) {
			multiple = ((OfferDeliveryResource) source).getOffer().isMultiple();
		}
		return multiple;
	}

	@Override
	public boolean isRewardOffer() {
		boolean rewardOffer = false;
		if (kind == KIND_OFFER) {
			rewardOffer = ((Offer) source).isRewardOffer();
		} else if (kind == KIND_RESOURCE) {
			rewardOffer = ((OfferResource) source).isRewardOffer();
		} else if (kind == KIND_DELIVERY) {
			rewardOffer = ((OfferDeliveryResource) source).getOffer().isRewardOffer();
		}
		return rewardOffer;
	}

	/**
	 * Resources and nested offers expose the flag as getWithdrawn rather than isWithdrawn.
	 */
	@Override
	public boolean isWithdrawn() {
		boolean withdrawn = false;
		if (kind == KIND_OFFER) {
			withdrawn = ((Offer) source).isWithdrawn();
		} else if (kind == KIND_RESOURCE) {
			withdrawn = ((OfferResource) source).getWithdrawn();
		} else if (kind == KIND_DELIVERY) {
			withdrawn = ((OfferDeliveryResource) source).getOffer().getWithdrawn();
		}
		return withdrawn;
	}

}
