/*
 * Collects what is recorded when an offer delivery is validated: the server and client status, the
 * validation time, the pod's address and payload, a rating, an error code and free-form
 * attributes. Each new instance starts in the LOCAL synchronization state. Attributes can be put
 * under an exact key or under a key with a number appended from the current map size.
 */
package com.vallera.branovan.android.lib.resource.incentifi;

import com.vallera.branovan.android.sdk.model.OfferStatus;
import com.vallera.branovan.android.sdk.model.Rating;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sync.SynchronizationState;

public class OfferDeliveryValidationResource {
	public enum ClientStatus {
		AVAILABLE,
		USED,
	}
	
	/**
	 * Every new instance starts as LOCAL, and it changes only through setSynchronizationState.
	 */
	private SynchronizationState synchronizationState = SynchronizationState.LOCAL;
	private OfferStatus status;
	private Date validatedOn;
	private ClientStatus clientStatus;
	private String siteGroupKey;
	private String podMacAddress;
	private Rating offerRating;
	private Map<String, String> attributes = new HashMap<String, String>();
	private String errorCode;
	private String podPayload;
	public static final String ERROR_CODE_POD_ERROR = "90";

	/**
	 * Appends the current number of entries to the key. For example, on an empty map, adding
	 * "scan" twice stores "scan0" and then "scan1". The count includes entries added by
	 * addAttribute, and if the built key already exists, put replaces that value and the size does
	 * not grow.
	 */
	public void addSequentialAttributeValue(String key, String value) {
		String realKey = key + attributes.size();
		attributes.put(realKey, value);
	}

	public void addAttribute(String key, String value) {
		attributes.put(key, value);
	}

	/**
	 * Returns the live map, so changes made by callers are kept in this object.
	 */
	public Map<String, String> getAttributes() {
		return attributes;
	}

	public ClientStatus getClientStatus() {
		return clientStatus;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public Rating getOfferRating() {
		return offerRating;
	}

	public String getPodMacAddress() {
		return podMacAddress;
	}

	public String getPodPayload() {
		return podPayload;
	}

	public String getSiteGroupKey() {
		return siteGroupKey;
	}

	public OfferStatus getStatus() {
		return status;
	}
	
	public SynchronizationState getSynchronizationState() {
		return synchronizationState;
	}

	public Date getValidatedOn() {
		return validatedOn;
	}

	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}

	public void setClientStatus(ClientStatus clientStatus) {
		this.clientStatus = clientStatus;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setOfferRating(Rating offerRating) {
		this.offerRating = offerRating;
	}

	public void setPodMacAddress(String podMacAddress) {
		this.podMacAddress = podMacAddress;
	}

	public void setPodPayload(String podPayload) {
		this.podPayload = podPayload;
	}

	public void setSiteGroupKey(String siteGroupKey) {
		this.siteGroupKey = siteGroupKey;
	}

	public void setStatus(OfferStatus status) {
		this.status = status;
	}
	
	public void setSynchronizationState(SynchronizationState synchronizationState) {
		this.synchronizationState = synchronizationState;
	}

	public void setValidatedOn(Date validatedOn) {
		this.validatedOn = validatedOn;
	}

}
