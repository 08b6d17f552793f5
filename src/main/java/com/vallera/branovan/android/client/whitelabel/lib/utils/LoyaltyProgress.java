/*
 * Finds the scheme's REPEAT tier with the largest point value and checks the points balance
 * against it to set the round flags. It then maps each tier's point value to its index in the tier
 * list. All of this is computed in the constructor; fromScheme only adds a null check.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalance;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeState;
import com.vallera.branovan.android.sdk.model.RewardTier;
import com.vallera.branovan.android.sdk.model.RewardTierType;

import java.util.HashMap;
import java.util.List;
import timber.log.Timber;

/**
 * Stamp round state of a loyalty scheme, derived from its highest repeat reward tier and
 * the current points balance.
 */
public final class LoyaltyProgress {
    public final LoyaltyScheme scheme;
    public int repeatTierPoints = 0;
    public int totalPoints = 0;
    public int totalPointsSnapshot = 0;
    /**
     * Raw map from a tier's point value to its list index; if two tiers share a point value, the
     * later index wins.
     */
    public final HashMap tierIndexByPoints;
    public boolean roundComplete = false;
    public boolean roundAlmostComplete = false;
    public boolean closedAtRoundEnd = false;

    public LoyaltyProgress(final LoyaltyScheme scheme) {
        this.tierIndexByPoints = new HashMap();
        this.scheme = scheme;
        final LoyaltySchemeBalance balance = scheme.getLoyaltyPoints();
        int repeatTierTotal = 0;
        // A scheme without a balance counts as 0 points, so no round flag is set.
        int totalPointsTotal = balance != null ? balance.getPointsTotal() : 0;
        final LoyaltySchemeState state = scheme.getState();
        if (!scheme.getRewardTiers().isEmpty()) {
            Timber.d("Looking for highest points tier now");
            RewardTier repeatTier = null;
            for (RewardTier tier : scheme.getRewardTiers()) {
                RewardTierType type = tier.getType();
                if (type == RewardTierType.REPEAT) {
                    // The strict comparison keeps the first of several tiers with equal point
                    // values.
                    if (repeatTier == null || (repeatTier.getPointValue() < tier.getPointValue()))
                        repeatTier = tier;
                }
            }
            repeatTierTotal = (repeatTier != null) ? repeatTier.getPointValue() : 0;
            // A zero point value is skipped so the modulo below never divides by zero; the flags
            // stay false and totalPoints stays 0.
            if (repeatTier != null && repeatTierTotal != 0) {
                this.repeatTierPoints = repeatTier.getPointValue();
                Timber.d(StringHelpers.concatWithInt("Reward tiers total points:", this.repeatTierPoints));
                Timber.d("Balance points total:" + totalPointsTotal);
                // Example with a 10-point tier: 20 points gives 0 (roundComplete), 19 gives 9
                // (roundAlmostComplete), 23 gives 3 (neither flag).
                final int range = totalPointsTotal % this.repeatTierPoints;
                this.totalPoints = totalPointsTotal;
                this.totalPointsSnapshot = this.totalPoints;
                Timber.d(StringHelpers.concatWithInt("Current validation round counter:", range));
                if (totalPointsTotal > 0 && range == 0) {
                    this.roundComplete = true;
                } else if (totalPointsTotal > 0 && range == this.repeatTierPoints - 1) {
                    this.roundAlmostComplete = true;
                }
                // Equals roundComplete with the extra condition that the scheme is CLOSED.
                if (state == LoyaltySchemeState.CLOSED && totalPointsTotal > 0 && range == 0) {
                    this.closedAtRoundEnd = true;
                }
            }
        }
        List<RewardTier> rewardTiers = scheme.getRewardTiers();
        int i = 0;
        while (i < rewardTiers.size()) {
            // Runs even when no REPEAT tier was found.
            tierIndexByPoints.put(rewardTiers.get(i).getPointValue(), i);
            ++i;
        }
    }

    /**
     * A null scheme returns null instead of failing in the constructor.
     */
    public static LoyaltyProgress fromScheme(final LoyaltyScheme scheme) {
        if (scheme != null) {
            return new LoyaltyProgress(scheme);
        }
        return null;
    }
}
