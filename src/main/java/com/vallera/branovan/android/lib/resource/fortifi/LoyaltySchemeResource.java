/*
 * Maps a loyalty scheme to the LoyaltyScheme model, filled by Jackson from JSON. Some fields are
 * kept in their raw JSON form and converted on each read: location strings go through
 * ResourceHelper to Location, and TagResource lists to the model's tags. Getters marked
 * @JsonIgnore keep these converted views out of JSON, so the raw fields are what round-trips. The
 * balance set through setLoyaltyPoints also supplies getTransactionHistory.
 */
package com.vallera.branovan.android.lib.resource.fortifi;

import android.location.Location;

import com.vallera.branovan.android.lib.resource.core.SiteResource;
import com.vallera.branovan.android.lib.resource.core.Transaction;
import com.vallera.branovan.android.lib.resource.incentifi.TagResource;
import com.vallera.branovan.android.lib.resource.incentifi.TermsAndConditionsResource;
import com.vallera.branovan.android.lib.resource.util.LoyaltySchemeCollectionTypeDeserializer;
import com.vallera.branovan.android.lib.resource.util.LoyaltySchemeTypeDeserializer;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalance;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeCollectionType;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeState;
import com.vallera.branovan.android.sdk.model.RewardTier;
import com.vallera.branovan.android.sdk.model.SiteGroup;
import com.vallera.branovan.android.sdk.model.Tag;
import com.vallera.branovan.android.sdk.model.TermsAndConditions;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import json.ResourceHelper;

/**
 * A loyalty scheme (nearby item of type POINT or STAMP, or the scheme of a wallet balance). Once
 * joined, loyaltyPoints holds the consumer's balance. location ("lat,lon") and locations are
 * kept as the JSON strings and read as Locations.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LoyaltySchemeResource implements LoyaltyScheme, Serializable {
    private String loyaltySchemeKey;
    private String accountName;
    private String name;
    private String description;
    /**
     * The type is read through the named deserializer rather than Jackson's default enum handling.
     * collectionType below is read the same way through its own deserializer.
     */
    @JsonDeserialize(using = LoyaltySchemeTypeDeserializer.class)
    private LoyaltyScheme.Type type;
    @JsonDeserialize(using = LoyaltySchemeCollectionTypeDeserializer.class)
    private LoyaltySchemeCollectionType collectionType;
    private String cardImageUrl;
    private String stampImageUrl;
    private int stampsPerRow;
    private String closedMessage;
    private Date start;
    private Date end;
    private Date expiryDate;
    private LoyaltySchemeState state;
    private Date stateChangedOn;
    /**
     * The string is stored exactly as sent. getLocation converts it again on every call, so
     * callers who need it often should keep the result.
     */
    @JsonProperty("location")
    private String location;
    @JsonProperty("locations")
    private List<String> locations;
    private SiteResource site;
    /**
     * contentAs lets Jackson build each element as a SiteGroupResource, because the list declares
     * the interface type.
     */
    @JsonDeserialize(contentAs = SiteGroupResource.class)
    private List<SiteGroup> siteGroups;
    /**
     * The JSON "tags" property is bound only through getTagResources and setTagResources. getTags
     * is ignored, so the model view and the stored view do not clash.
     */
    private List<TagResource> tags;
    private TermsAndConditionsResource termsAndConditions;
    @JsonDeserialize(contentAs = RewardTierResource.class)
    private List<RewardTier> rewardTiers;
    /**
     * Stays null until the app attaches the consumer's balance with setLoyaltyPoints.
     */
    private LoyaltySchemeBalanceResource loyaltyPoints;

    /**
     * Jackson creates instances through this constructor and then sets the properties.
     */
    public LoyaltySchemeResource() {
    }

    @Override
    public String getLoyaltySchemeKey() {
        return loyaltySchemeKey;
    }

    public void setLoyaltySchemeKey(String loyaltySchemeKey) {
        this.loyaltySchemeKey = loyaltySchemeKey;
    }

    @Override
    public String getAccountName() {
        return accountName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public LoyaltyScheme.Type getType() {
        return type;
    }

    @Override
    public LoyaltySchemeCollectionType getCollectionType() {
        return collectionType;
    }

    @Override
    public String getCardImageUrl() {
        return cardImageUrl;
    }

    @Override
    public String getStampImageUrl() {
        return stampImageUrl;
    }

    @Override
    public int getStampsPerRow() {
        return stampsPerRow;
    }

    @Override
    public String getClosedMessage() {
        return closedMessage;
    }

    public Date getStart() {
        return start;
    }

    @Override
    public Date getEnd() {
        return end;
    }

    @Override
    public Date getExpiryDate() {
        return expiryDate;
    }

    @Override
    public LoyaltySchemeState getState() {
        return state;
    }

    @Override
    public Date getStateChangedOn() {
        return stateChangedOn;
    }

    @JsonIgnore
    @Override
    public Location getLocation() {
        return ResourceHelper.toLocation(location);
    }

    @JsonIgnore
    @Override
    public List<Location> getLocations() {
        return ResourceHelper.toLocations(locations);
    }

    @Override
    public SiteResource getSite() {
        return site;
    }

    @Override
    public List<SiteGroup> getSiteGroups() {
        return siteGroups;
    }

    /**
     * The tags as the model's tags; empty when there are none.
     */
    @JsonIgnore
    @Override
    public List<Tag> getTags() {
        return ResourceHelper.toTags(tags);
    }

    @JsonProperty("tags")
    public List<TagResource> getTagResources() {
        return tags;
    }

    @JsonProperty("tags")
    public void setTagResources(List<TagResource> tags) {
        this.tags = tags;
    }

    @Override
    public TermsAndConditions getTermsAndConditions() {
        return termsAndConditions;
    }

    @Override
    public List<RewardTier> getRewardTiers() {
        // Never returns null. With no tiers in the JSON, it returns the shared immutable empty
        // list, so callers must not add to it.
        return rewardTiers != null ? rewardTiers : Collections.<RewardTier>emptyList();
    }

    @Override
    public LoyaltySchemeBalance getLoyaltyPoints() {
        return loyaltyPoints;
    }

    /**
     * Takes the concrete resource type rather than the interface, so getTransactionHistory can
     * call getTransactions on it.
     */
    public void setLoyaltyPoints(LoyaltySchemeBalanceResource loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    /**
     * The balance's history; empty before the scheme is joined.
     */
    @JsonIgnore
    @Override
    public List<Transaction> getTransactionHistory() {
        // For example, a scheme not yet joined gives an empty list. A joined scheme whose balance
        // has a null history also gives an empty list, through toTransactions.
        return loyaltyPoints != null ? loyaltyPoints.getTransactions() : Collections.<Transaction>emptyList();
    }

    @Override
    public String toString() {
        return "LoyaltySchemeResource [loyaltySchemeKey=" + loyaltySchemeKey + ", name=" + name + "]";
    }
}
