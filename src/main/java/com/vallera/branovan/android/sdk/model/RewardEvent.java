/*
 * What a reward tier hands out: an offer or a message, as getType tells.
 */
package com.vallera.branovan.android.sdk.model;

public interface RewardEvent {
    RewardOffer getRewardOffer();

    RewardEventType getType();

    String getMessage();

    String getName();

    String getRewardEventKey();

    String getScreen();
}
