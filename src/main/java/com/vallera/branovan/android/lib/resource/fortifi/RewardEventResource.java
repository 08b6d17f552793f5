/*
 * Maps one event of a reward tier to the RewardEvent model, read by Jackson from JSON and exposed
 * through read-only getters. Unknown JSON properties are skipped.
 */
package com.vallera.branovan.android.lib.resource.fortifi;

import com.vallera.branovan.android.lib.resource.util.RewardEventTypeDeserializer;
import com.vallera.branovan.android.sdk.model.RewardEvent;
import com.vallera.branovan.android.sdk.model.RewardEventType;
import com.vallera.branovan.android.sdk.model.RewardOffer;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RewardEventResource implements RewardEvent, Serializable {
    private String rewardEventKey;
    private String name;
    /**
     * The event type is read through the named deserializer rather than Jackson's default enum
     * matching.
     */
    @JsonDeserialize(using = RewardEventTypeDeserializer.class)
    private RewardEventType type;
    private String message;
    private String screen;
    /**
     * The field declares the RewardOffer interface, so "as" tells Jackson to build a
     * RewardOfferResource for the nested object.
     */
    @JsonDeserialize(as = RewardOfferResource.class)
    private RewardOffer rewardOffer;

    @Override
    public String getRewardEventKey() {
        return rewardEventKey;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public RewardEventType getType() {
        return type;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getScreen() {
        return screen;
    }

    @Override
    public RewardOffer getRewardOffer() {
        return rewardOffer;
    }
}
