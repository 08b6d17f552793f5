/*
 * One reward level of a loyalty scheme, with its point value, type and the events it sets off.
 */
package com.vallera.branovan.android.sdk.model;

import java.util.List;

public interface RewardTier {
    List<RewardEvent> getRewardEvents();

    RewardTierType getType();

    String getName();

    int getPointValue();

    String getRewardTierKey();

    boolean isAutoTrigger();
}
