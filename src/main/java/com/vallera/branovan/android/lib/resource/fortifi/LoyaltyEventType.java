package com.vallera.branovan.android.lib.resource.fortifi;

/**
 * Kind of loyalty event the app reports; REWARD collects a reward tier.
 */
public enum LoyaltyEventType {
    REWARD
}
