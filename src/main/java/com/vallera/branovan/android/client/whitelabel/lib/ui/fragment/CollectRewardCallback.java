/*
 * Holds the fragment, scheme and tier given at construction and uses them only when the payment
 * result reports failure. At that point it asks the fragment's SDK to collect the reward, and
 * success does nothing.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import com.vallera.branovan.android.client.whitelabel.lib.utils.PaymentResultListener;
import com.vallera.branovan.android.sdk.BranovanSdk;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.RewardTier;

/**
 * Receives the payment result for collecting a loyalty reward tier.
 */
public final class CollectRewardCallback implements PaymentResultListener {

    /**
     * The fragment supplies both the SDK and the presenter callback that receives the collect
     * result.
     */
    public final LoyaltyDetailFragment fragment;
    public final LoyaltyScheme scheme;
    public final RewardTier tier;

    public CollectRewardCallback(LoyaltyDetailFragment fragment, LoyaltyScheme loyaltyScheme, RewardTier rewardTier) {
        this.fragment = fragment;
        this.scheme = loyaltyScheme;
        this.tier = rewardTier;
    }

    @Override
    public final void onSuccess() {
        // This method is intentionally left blank.
    }


    @Override
    public final void onFailure() {
        // The SDK is read from the fragment at call time, not at construction.
        LoyaltyDetailFragment loyaltyDetailFragment = this.fragment;
        BranovanSdk sdk = loyaltyDetailFragment.getSdk();
        sdk.collectLoyaltyReward(loyaltyDetailFragment.presenterCallback, scheme, tier);
    }
}
