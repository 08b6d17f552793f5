/*
 * Maps one loyalty balance to the LoyaltySchemeBalance model, filled either by Jackson from JSON
 * or by the constructor from a WalletResource returned by an issue endpoint. Unknown JSON
 * properties are skipped, and null fields are left out when the object is written back.
 * getTransactions turns the raw history into the model's Transaction values through
 * TransactionResource.toTransactions.
 */
package com.vallera.branovan.android.lib.resource.fortifi;

import com.vallera.branovan.android.lib.resource.core.Transaction;
import com.vallera.branovan.android.lib.resource.util.WalletResource;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalance;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalanceStampCollection;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A loyalty wallet item (type STAMP or POINT): the consumer's points or stamps in one scheme.
 * The scheme is held here as delivered; the app moves the balance into the scheme
 * (scheme.setLoyaltyPoints(balance)) and clears loyaltyScheme.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LoyaltySchemeBalanceResource implements LoyaltySchemeBalance, Serializable {
    private String type;
    private String transactionId;
    private String consumerKey;
    private LoyaltySchemeResource loyaltyScheme;
    private int pointsTotal;
    /**
     * contentAs makes Jackson build each array element as a
     * LoyaltySchemeBalanceStampCollectionResource, because it cannot instantiate the interface
     * named in the list type.
     */
    @JsonDeserialize(contentAs = LoyaltySchemeBalanceStampCollectionResource.class)
    private List<LoyaltySchemeBalanceStampCollection> stampCollection;
    private List<TransactionResource> transactionHistory;
    private String passbookUrl;
    private Date createdOn;

    /**
     * Jackson needs this constructor, and the fields keep their defaults until properties are set:
     * null for references and 0 for pointsTotal.
     */
    public LoyaltySchemeBalanceResource() {
    }

    /**
     * A new membership from the join endpoint's answer; the type comes from the scheme when the
     * item has none.
     */
    public LoyaltySchemeBalanceResource(WalletResource walletResource) {
        // The wallet's itemId becomes the transactionId. consumerKey and createdOn are not set by
        // this constructor, so they stay null.
        transactionId = walletResource.itemId;
        loyaltyScheme = walletResource.loyaltyScheme;
        pointsTotal = walletResource.pointsTotal;
        passbookUrl = walletResource.passbookUrl;
        // The history list is shared with the wallet item by reference, while the stamp list below
        // gets a copy of its own.
        transactionHistory = walletResource.transactionHistory;
        if (walletResource.stampCollection != null) {
            // The copy widens the list from the concrete element type to the interface type the
            // field declares. A null list on the wallet item leaves stampCollection null.
            stampCollection = new java.util.ArrayList<LoyaltySchemeBalanceStampCollection>(walletResource.stampCollection);
        }
        // For example, a wallet type "POINT" wins even if the scheme says STAMP. A null wallet
        // type with a scheme of type STAMP gives "STAMP". A null type on both, or no scheme, gives
        // null.
        type = walletResource.type != null ? walletResource.type
                : (loyaltyScheme != null && loyaltyScheme.getType() != null ? loyaltyScheme.getType().name() : null);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getConsumerKey() {
        return consumerKey;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public LoyaltySchemeResource getLoyaltyScheme() {
        return loyaltyScheme;
    }

    public void setLoyaltyScheme(LoyaltySchemeResource loyaltyScheme) {
        this.loyaltyScheme = loyaltyScheme;
    }

    @Override
    public int getPointsTotal() {
        return pointsTotal;
    }

    public void setPointsTotal(int pointsTotal) {
        this.pointsTotal = pointsTotal;
    }

    @Override
    public List<LoyaltySchemeBalanceStampCollection> getStampCollection() {
        return stampCollection;
    }

    public List<TransactionResource> getTransactionHistory() {
        return transactionHistory;
    }

    /**
     * The history as the model's Transaction values (empty when none).
     */
    @JsonIgnore
    public List<Transaction> getTransactions() {
        // Builds a new list on every call. A null history gives an empty list, not null.
        return TransactionResource.toTransactions(transactionHistory);
    }

    @Override
    public String getPassbookUrl() {
        return passbookUrl;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    @Override
    public String toString() {
        // Prints only the id and the points, so the scheme, the stamps and the history stay out of
        // log lines.
        return "LoyaltySchemeBalanceResource [transactionId=" + transactionId + ", pointsTotal=" + pointsTotal + "]";
    }
}
