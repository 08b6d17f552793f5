package com.vallera.branovan.android.sdk.model;

/**
 * ONCE tiers are given one time only; REPEAT tiers spend their points each time.
 */
public enum RewardTierType {
    ONCE,
    REPEAT
}
