/*
 * Holds the search answer read from JSON: image lists, tags, invites, nearby and wallet items,
 * sites and the configuration. Lists with interface types are filled with concrete resource
 * classes. nearby and wallet hold mixed item types, so they go through their own deserializers.
 * The protected copy constructor lets SearchResultClientAdapter wrap an answer while sharing its
 * lists, and the list setters take raw lists, so any list can be stored.
 */
package com.vallera.branovan.android.lib.resource.core;

import com.vallera.branovan.android.lib.resource.incentifi.TagResource;
import com.vallera.branovan.android.lib.resource.util.NearbyDeserializer;
import com.vallera.branovan.android.lib.resource.util.WalletDeliveryResourceDeserializer;
import com.vallera.branovan.android.sdk.model.Configuration;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.Invite;
import com.vallera.branovan.android.sdk.model.SearchResult;
import com.vallera.branovan.android.sdk.model.Site;
import com.vallera.branovan.android.sdk.model.Tag;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;
import java.util.Map;

/**
 * Body of the search answer. Only the requested parts are present; the others stay null. nearby
 * holds OfferResource and LoyaltySchemeResource items, wallet OfferDeliveryResource and
 * LoyaltySchemeBalanceResource items (see SearchResultClientAdapter for the model view).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResultResource implements SearchResult {
    /**
     * contentAs names the class built for each element; all three image lists use
     * HeroImageResource.
     */
    @JsonDeserialize(contentAs = HeroImageResource.class)
    private List<HeroImage> heroImages;
    @JsonDeserialize(contentAs = HeroImageResource.class)
    private List<HeroImage> welcomeImages;
    @JsonDeserialize(contentAs = HeroImageResource.class)
    private List<HeroImage> menuImages;
    @JsonDeserialize(contentAs = TagResource.class)
    private List<Tag> tags;
    @JsonDeserialize(contentAs = InviteResource.class)
    private List<Invite> invites;
    /**
     * The items are of mixed types, so a custom deserializer decides each element's class instead
     * of contentAs.
     */
    @JsonDeserialize(using = NearbyDeserializer.class)
    private List<Object> nearby;
    @JsonDeserialize(using = WalletDeliveryResourceDeserializer.class)
    private List<Object> wallet;
    @JsonDeserialize(contentAs = SiteResource.class)
    private List<Site> sites;
    @JsonDeserialize(as = ConfigurationResource.class)
    private Configuration configuration;

    /**
     * Gives Jackson a no-argument constructor; every field starts null.
     */
    public SearchResultResource() {
    }

    /**
     * Shares every list of the given result.
     */
    protected SearchResultResource(SearchResultResource result) {
        // Copies references only, so a list changed through one object is changed in the other,
        // and the configuration object is shared too.
        heroImages = result.heroImages;
        welcomeImages = result.welcomeImages;
        menuImages = result.menuImages;
        tags = result.tags;
        invites = result.invites;
        nearby = result.nearby;
        wallet = result.wallet;
        sites = result.sites;
        configuration = result.configuration;
    }

    @Override
    public List<HeroImage> getHeroImages() {
        return heroImages;
    }

    /**
     * The parameter is a raw List, so any list is accepted without a cast. A wrong element type
     * shows up only as a ClassCastException when an element is later read as HeroImage. The other
     * list setters below work the same way.
     */
    public void setHeroImages(List heroImages) {
        this.heroImages = heroImages;
    }

    @Override
    public List<HeroImage> getWelcomeImages() {
        return welcomeImages;
    }

    public void setWelcomeImages(List welcomeImages) {
        this.welcomeImages = welcomeImages;
    }

    @Override
    public List<HeroImage> getMenuImages() {
        return menuImages;
    }

    public void setMenuImages(List menuImages) {
        this.menuImages = menuImages;
    }

    @Override
    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List tags) {
        this.tags = tags;
    }

    @Override
    public List<Invite> getInvites() {
        return invites;
    }

    public void setInvites(List invites) {
        this.invites = invites;
    }

    @Override
    public List<Object> getNearby() {
        return nearby;
    }

    public void setNearby(List nearby) {
        this.nearby = nearby;
    }

    @Override
    public List<Object> getWallet() {
        return wallet;
    }

    public void setWallet(List wallet) {
        this.wallet = wallet;
    }

    @Override
    public List<Site> getSites() {
        return sites;
    }

    public void setSites(List sites) {
        this.sites = sites;
    }

    @Override
    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * JsonIgnore keeps Jackson from treating this as a property. The method replaces any current
     * configuration with a new ConfigurationResource built from the map.
     */
    @JsonIgnore
    public void setConfigurationMap(Map<String, ?> map) {
        this.configuration = new ConfigurationResource(map);
    }
}
