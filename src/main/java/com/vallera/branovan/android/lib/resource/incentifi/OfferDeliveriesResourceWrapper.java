/*
 * Holds one list of offer delivery resources in a single field, read through getOffers and
 * replaced through setOfferdeliveries; toString prints the list inside brackets.
 */
package com.vallera.branovan.android.lib.resource.incentifi;

import java.util.List;

public class OfferDeliveriesResourceWrapper {

	private List<OfferDeliveryResource> offerdeliveries;

	public OfferDeliveriesResourceWrapper() {

	}

	public List<OfferDeliveryResource> getOffers() {
		return offerdeliveries;
	}

	public void setOfferdeliveries(List<OfferDeliveryResource> offerDeliveries) {
		this.offerdeliveries = offerDeliveries;
	}

	@Override
	public String toString() {
		return "OfferDeliveriesResourceWrapper [" + offerdeliveries + "]";
	}
}
