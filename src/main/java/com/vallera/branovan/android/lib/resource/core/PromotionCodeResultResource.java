/*
 * Reads the answer to a promotion code. It inherits the promotionCode field, adds a description,
 * an offer key and a transaction id, and skips unknown keys.
 */
package com.vallera.branovan.android.lib.resource.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer to a promotion code: {promotionCode, description, offerKey, transactionId}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PromotionCodeResultResource extends PromotionCodeResource {
    /**
     * All three start null and stay null when the answer lacks them; only the setters change them.
     */
    private String description;
    private String offerKey;
    private String transactionId;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOfferKey() {
        return offerKey;
    }

    public void setOfferKey(String offerKey) {
        this.offerKey = offerKey;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
