/*
 * Holds the outcome of one loyalty-reward collection as a fixed type plus the scheme and tier it
 * concerns, next to the failure detail that BaseMessage carries. A listener reads getType first
 * and then the payload getters.
 */
package com.vallera.branovan.android.sdk.message;

import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.RewardTier;

/**
 * Result of {@code collectLoyaltyReward}: the scheme and the tier whose reward was queued.
 */
public class CollectLoyaltyRewardMessage extends BaseMessage {

    /**
     * Only two outcomes exist here, so a caller switching on this enum has no separate
     * no-connection case to handle.
     */
    public enum Type {
        SUCCESS, FAILED
    }

    private final Type type;
    private final LoyaltyScheme loyaltyScheme;
    private final RewardTier rewardTier;

    public CollectLoyaltyRewardMessage(Type type, LoyaltyScheme loyaltyScheme, RewardTier rewardTier) {
        this.type = type;
        this.loyaltyScheme = loyaltyScheme;
        this.rewardTier = rewardTier;
    }

    public Type getType() {
        return type;
    }

    public LoyaltyScheme getLoyaltyScheme() {
        return loyaltyScheme;
    }

    public RewardTier getRewardTier() {
        return rewardTier;
    }

    @Override
    public String toString() {
        return String.format("[%s type: %s loyaltyScheme: %s rewardTier: %s typeExtension: %s errorMessage: %s]", getClass().getName(), type, loyaltyScheme, rewardTier, getTypeExtension(), errorMessage);
    }
}
