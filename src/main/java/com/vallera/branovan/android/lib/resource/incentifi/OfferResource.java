/*
 * Holds one offer's data as a Serializable bean that Jackson reads through its getters and
 * annotations. The channel key, channel and site group key lists are never returned as null,
 * because their getters give back an empty list when unset. Every other getter returns its field
 * as it is. OfferDeliveryBaseResource writes into an instance through setCode and setEnd. toString
 * prints a short summary of the identity, amount, code and date fields.
 */
package com.vallera.branovan.android.lib.resource.incentifi;

import com.vallera.branovan.android.lib.resource.core.ChannelResource;
import com.vallera.branovan.android.lib.resource.core.SiteResource;

import java.io.Serializable;
import java.net.URI;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class OfferResource implements Serializable {
    /**
     * The JSON property name that isGiftCard is written under.
     */
    private static final String KEY_GIFT_CARD = "giftVoucher";

	private List<String> channelKeys;
	private List<ChannelResource> channels;
	private List<String> siteGroupKeys;
	private String accountKey;
	private Double amount;
	private String code;
	private String currencyCode;
	private String description;
	private Date end;
	private Long id;
	private String imageUrl;
	private String location;
	private String name;
	private String offerKey;
	private Date publishedOn;
	private SiteResource site;
	private Date start;
	private List<TagResource> tags;
	private TermsAndConditionsResource termsAndConditions;
	private String timeZone;
	private String type;
	private URI uri;
	/**
	 * These flags are primitives, so they read false until they are set.
	 */
	private boolean giftCard;
	private boolean advert;
	private Double balance;
	private OfferAvailabilitiesResource availability;
	private Map<String, BlackoutResource> blackouts;
	private boolean withdrawn;
	private boolean multiple;
	private List<String> locations;
	private Double latitude;
	private Double longitude;
	boolean rewardOffer;
	
	/**
	 * When the field is null, this returns the shared immutable empty list, and adding to it
	 * throws UnsupportedOperationException. A list that has been set is returned live and can be
	 * changed.
	 */
	public List<String> getChannelKeys() {
		return channelKeys != null ? channelKeys : Collections.<String>emptyList(); 
	}

	/**
	 * Uses the same null-to-empty substitution as getChannelKeys, so an unset channel list is
	 * returned as an unmodifiable empty list.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public List<ChannelResource> getChannels() {
		return channels != null ? channels : Collections.<ChannelResource>emptyList(); 
	}

	/**
	 * An unset field also returns the immutable empty list here, while a list that has been set is
	 * returned as it is.
	 */
	public List<String> getSiteGroupKeys() {
		return siteGroupKeys != null ? siteGroupKeys : Collections.<String>emptyList(); 
	}

	public String getAccountKey() {
		return accountKey;
	}

	public boolean getAdvert() {
		return advert;
	}

	public Double getAmount() {
		return amount;
	}

	public OfferAvailabilitiesResource getAvailability() {
		return availability;
	}

	public Double getBalance() {
		return balance;
	}

	/**
	 * Unlike the three list getters above, this returns null when no blackouts are set.
	 */
	public Map<String, BlackoutResource> getBlackouts() {
		return blackouts;
	}

	public String getCode() {
		return code;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getDescription() {
		return description;
	}

	public Date getEnd() {
		return end;
	}

	/**
	 * The wallet constructor in OfferDeliveryBaseResource calls this to replace the end date with
	 * a non-null voucher expiry.
	 */
	public void setEnd(Date end) {
		this.end = end;
	}

	public Long getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Double getLatitude() {
		return latitude;
	}

	public String getLocation() {
		return location;
	}

	/**
	 * Returns null when unset, unlike getChannelKeys and getSiteGroupKeys.
	 */
	public List<String> getLocations() {
		return locations;
	}

	public Double getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	public String getOfferKey() {
		return offerKey;
	}

	public Date getPublishedOn() {
		return publishedOn;
	}

	public SiteResource getSite() {
		return site;
	}

	public Date getStart() {
		return start;
	}

	/**
	 * Also returns null when no tags are set.
	 */
	public List<TagResource> getTags() {
		return tags;
	}

	public TermsAndConditionsResource getTermsAndConditions() {
		return termsAndConditions;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public String getType() {
		return type;
	}

    /**
     * NON_NULL leaves the uri property out of serialized JSON when uri is null.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
	public URI getUri() {
		return uri;
	}

	public boolean getWithdrawn() {
		return withdrawn;
	}

	/**
	 * Renames the property in JSON to the value of KEY_GIFT_CARD, replacing the name Jackson would
	 * derive from isGiftCard.
	 */
	@JsonProperty(KEY_GIFT_CARD)
	public boolean isGiftCard() {
		return giftCard;
	}

	public boolean isMultiple() {
		return multiple;
	}

	public boolean isRewardOffer() {
		return rewardOffer;
	}

	public void setAccountKey(String accountKey) {
		this.accountKey = accountKey;
	}

	public void setAdvert(boolean advert) {
		this.advert = advert;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setAvailability(OfferAvailabilitiesResource availability) {
		this.availability = availability;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public void setBlackouts(Map<String, BlackoutResource> blackouts) {
		this.blackouts = blackouts;
	}

	public void setChannelKeys(List<String> channelKeys) {
		this.channelKeys = channelKeys;
	}

	public void setChannels(List<ChannelResource> channels) {
		this.channels = channels;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Stores the giftVoucher argument in the giftCard field that isGiftCard returns.
	 */
	public void setIsGiftCard(boolean giftVoucher) {
		this.giftCard = giftVoucher;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLocations(List<String> locations) {
		this.locations = locations;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOfferKey(String offerKey) {
		this.offerKey = offerKey;
	}

	public void setPublishedOn(Date publishedOn) {
		this.publishedOn = publishedOn;
	}

	public void setRewardOffer(boolean rewardOffer) {
		this.rewardOffer = rewardOffer;
	}

	public void setSite(SiteResource site) {
		this.site = site;
	}

	public void setSiteGroupKeys(List<String> siteGroupKeys) {
		this.siteGroupKeys = siteGroupKeys;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public void setTags(List<TagResource> tags) {
		this.tags = tags;
	}

	public void setTermsAndConditions(TermsAndConditionsResource termsAndConditions) {
		this.termsAndConditions = termsAndConditions;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUri(URI uri) {
		this.uri = uri;
	}

	public void setWithdrawn(boolean withdrawn) {
		this.withdrawn = withdrawn;
	}

	/**
	 * Null fields print as "null". For example, an offer with only id 5 set gives "OfferResource
	 * [id=5, description=null, amount=null, code=null, timeZone=null, start=null, end=null,
	 * uri=null]".
	 */
	@Override
	public String toString()
    {
        return "OfferResource ["+
			"id=" + id +
			", description=" + description +
			", amount=" + amount +
			", code=" + code +
			", timeZone=" + timeZone + 
			", start=" + getStart() +
			", end=" + getEnd() +
			", uri=" + uri +
			"]";
	}
}
