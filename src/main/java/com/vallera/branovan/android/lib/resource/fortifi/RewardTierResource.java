/*
 * Maps one reward tier of a loyalty scheme to the RewardTier model, read by Jackson from JSON. Its
 * events are built as RewardEventResource elements. Unknown JSON properties are skipped.
 */
package com.vallera.branovan.android.lib.resource.fortifi;

import com.vallera.branovan.android.sdk.model.RewardEvent;
import com.vallera.branovan.android.sdk.model.RewardTier;
import com.vallera.branovan.android.sdk.model.RewardTierType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.List;

/**
 * A reward tier: reached at pointValue points; ONCE or REPEAT.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RewardTierResource implements RewardTier, Serializable {
    private String rewardTierKey;
    private String name;
    /**
     * This is a primitive, so a missing pointValue reads as 0.
     */
    private int pointValue;
    /**
     * No custom deserializer is named here, unlike the event type in RewardEventResource, so
     * Jackson's default enum handling applies.
     */
    private RewardTierType type;
    private boolean autoTrigger;
    /**
     * contentAs lets Jackson build each event as a RewardEventResource, because the list declares
     * the interface type.
     */
    @JsonDeserialize(contentAs = RewardEventResource.class)
    private List<RewardEvent> rewardEvents;

    @Override
    public String getRewardTierKey() {
        return rewardTierKey;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getPointValue() {
        return pointValue;
    }

    @Override
    public RewardTierType getType() {
        return type;
    }

    @Override
    public boolean isAutoTrigger() {
        return autoTrigger;
    }

    @Override
    public List<RewardEvent> getRewardEvents() {
        // Returns the list as read, which is null when the JSON has no rewardEvents. This differs
        // from LoyaltySchemeResource.getRewardTiers, which substitutes an empty list.
        return rewardEvents;
    }
}
