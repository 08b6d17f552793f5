/*
 * Holds the data of one offer delivery on top of BaseResource and can be built in three ways:
 * empty, as a copy of another delivery, or from a wallet entry. The copy constructor shares most
 * object references with its source but gives the copy its own attributes map. The wallet
 * constructor writes the voucher code and any expiry into the wallet's offer object and starts the
 * delivery as AVAILABLE. The remaining members are plain accessors, and toString reads the offer
 * name, so it depends on offer being set.
 */
package com.vallera.branovan.android.lib.resource.incentifi;

import com.vallera.branovan.android.lib.resource.BaseResource;
import com.vallera.branovan.android.lib.resource.util.WalletResource;
import com.vallera.branovan.android.sdk.model.OfferStatus;
import com.vallera.branovan.android.sdk.model.Rating;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OfferDeliveryBaseResource extends BaseResource {

	private OfferStatus status;
	private String transactionId;
	private String userKey;
	private OfferResource offer;
	private String siteGroupKey;
	private String podKey;
	private Date validatedOn;
	private Date createdOn;
	private Rating offerRating;
	/**
	 * Starts as an empty HashMap, so getAttributes returns a map rather than null unless
	 * setAttributes is passed null.
	 */
	private Map<String, String> attributes = new HashMap<String, String>();
	private String errorCode;
	private String podPayload;
	private String serverPayload;
	private String passbookUrl;
	/**
	 * A primitive, so it is false until a constructor or setVerificationRequired sets it.
	 */
	private boolean verificationRequired;
	private String type;
    /**
     * These are boxed Doubles, so a missing coordinate or balance stays null instead of becoming
     * 0.0.
     */
    private Double latitude;
    private Double longitude;
    private Double balance;

	public OfferDeliveryBaseResource() {
		
	}

    /**
     * Copies references rather than cloning them, so the copy and its source share the same
     * OfferResource, Date and Rating objects, and a change made through one offer is visible
     * through the other.
     */
    public OfferDeliveryBaseResource(OfferDeliveryBaseResource offerDeliveryResourceToCopy) {
        transactionId = offerDeliveryResourceToCopy.transactionId;
        status = offerDeliveryResourceToCopy.status;
        userKey = offerDeliveryResourceToCopy.userKey;
        offer = offerDeliveryResourceToCopy.offer;
        siteGroupKey = offerDeliveryResourceToCopy.siteGroupKey;
        podKey = offerDeliveryResourceToCopy.podKey;
        validatedOn = offerDeliveryResourceToCopy.validatedOn;
        createdOn = offerDeliveryResourceToCopy.createdOn;
        offerRating = offerDeliveryResourceToCopy.offerRating;
        // A new map keeps later puts on the copy from reaching the source's map. The source's
        // attributes must not be null, because isEmpty is called on it, and an empty source simply
        // leaves this map empty.
        attributes = new HashMap<String, String>();
        if (!offerDeliveryResourceToCopy.attributes.isEmpty()) {
            attributes.putAll(offerDeliveryResourceToCopy.attributes);
        }
        serverPayload = offerDeliveryResourceToCopy.serverPayload;
        podPayload = offerDeliveryResourceToCopy.podPayload;
        this.passbookUrl = offerDeliveryResourceToCopy.passbookUrl;
        this.verificationRequired = offerDeliveryResourceToCopy.verificationRequired;
        this.type = offerDeliveryResourceToCopy.type;
        this.balance = offerDeliveryResourceToCopy.balance;
    }

    /**
     * Builds a delivery from a wallet entry with the status always set to AVAILABLE.
     * walletResource.offer must not be null, because setCode is called on it straight away.
     */
    public OfferDeliveryBaseResource(WalletResource walletResource) {
        offer = walletResource.offer;
        status = OfferStatus.AVAILABLE;
        // offer is the wallet's own offer object, so the wallet resource also sees this voucher
        // code afterwards.
        offer.setCode(walletResource.voucherCode);
        transactionId = walletResource.itemId;
        this.passbookUrl = walletResource.passbookUrl;
        this.verificationRequired = walletResource.verificationRequired;
        Date voucherExpiry = walletResource.voucherExpiry;
        // Only a non-null expiry replaces the offer's end date. For example, with voucherExpiry
        // null, offer.getEnd() keeps whatever end the offer already had.
        if(voucherExpiry!=null) {
            offer.setEnd(voucherExpiry);
        }
        // The type is copied once, so a later setType on the offer does not change this delivery's
        // type.
        this.type = offer.getType();
        this.balance = walletResource.balance;
    }

    /**
     * Returns the live map, so callers' puts and removes change this delivery's attributes.
     */
    public Map<String, String> getAttributes() {
        return attributes;
    }

    public Double getBalance() {
        return balance;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public OfferResource getOffer() {
        return offer;
    }

    public Rating getOfferRating() {
        return offerRating;
    }

    public String getPassbookUrl() {
        return passbookUrl;
    }

    public String getPodKey() {
        return podKey;
    }

    public String getPodPayload() {
        return podPayload;
    }

    public String getServerPayload() {
        return serverPayload;
    }

    public String getSiteGroupKey() {
        return siteGroupKey;
    }

    public OfferStatus getStatus() {
        return status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getType() {
        return type;
    }

    public String getUserKey() {
        return userKey;
    }

    public Date getValidatedOn() {
        return validatedOn;
    }

    public boolean getVerificationRequired() {
        return verificationRequired;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setOffer(OfferResource offer) {
        this.offer = offer;
    }

    public void setOfferRating(Rating offerRating) {
        this.offerRating = offerRating;
    }

    public void setPassbookUrl(String passbookUrl) {
        this.passbookUrl = passbookUrl;
    }

    public void setPodKey(String podKey) {
        this.podKey = podKey;
    }

    public void setPodPayload(String podPayload) {
        this.podPayload = podPayload;
    }

    public void setServerPayload(String serverPayload) {
        this.serverPayload = serverPayload;
    }

    public void setSiteGroupKey(String siteGroupKey) {
        this.siteGroupKey = siteGroupKey;
    }

    public void setStatus(OfferStatus status) {
        this.status = status;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setValidatedOn(Date validatedOn) {
        this.validatedOn = validatedOn;
    }

    public void setVerificationRequired(boolean verificationRequired) {
        this.verificationRequired = verificationRequired;
    }


    /**
     * Requires offer to be non-null, or offer.getName() throws a NullPointerException. For
     * example, an offer named "Coffee" with transactionId "t1" gives "OfferDelivery name:Coffee
     * (t1)", and a null transactionId prints as "null".
     */
    @Override
    public String toString() {
        return "OfferDelivery name:"+offer.getName()+" ("+transactionId+")";
    }
}
