/*
 * The three states a reward can be in.
 */
package app.optin;

public enum RewardState {
    COLLECTED, AVAILABLE, NOT_YET_AVAILABLE
}
