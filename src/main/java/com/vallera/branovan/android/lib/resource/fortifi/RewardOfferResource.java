/*
 * Maps the offer of a reward event to the RewardOffer model, read by Jackson from JSON and exposed
 * through read-only getters. Unknown JSON properties are skipped.
 */
package com.vallera.branovan.android.lib.resource.fortifi;

import com.vallera.branovan.android.sdk.model.RewardOffer;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The offer a reward event gives; the key may come as rewardOfferKey or offerKey.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RewardOfferResource implements RewardOffer, Serializable {
    @JsonAlias("offerKey")
    private String rewardOfferKey;
    private String name;
    /**
     * The image URL is stored as sent, with no check or rewriting.
     */
    private String stampImageUrl;

    @Override
    public String getRewardOfferKey() {
        return rewardOfferKey;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getStampImageUrl() {
        return stampImageUrl;
    }
}
