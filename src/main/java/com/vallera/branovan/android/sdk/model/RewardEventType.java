/*
 * A reward event either gives an offer or shows a message.
 */
package com.vallera.branovan.android.sdk.model;

public enum RewardEventType {
    OFFER,
    MESSAGE
}
