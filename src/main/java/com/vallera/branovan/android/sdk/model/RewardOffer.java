package com.vallera.branovan.android.sdk.model;

/**
 * The offer a reward event gives.
 */
public interface RewardOffer {
    String getRewardOfferKey();

    String getName();

    String getStampImageUrl();
}
