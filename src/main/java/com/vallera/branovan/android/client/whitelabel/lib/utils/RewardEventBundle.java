/*
 * Presents a Bundle as a RewardEvent, reading each value under an rwde.-prefixed key on every
 * call. Missing string keys give null.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.branovan.android.sdk.model.RewardEvent;
import com.vallera.branovan.android.sdk.model.RewardEventType;
import com.vallera.branovan.android.sdk.model.RewardOffer;

import logging.LogHolder;

public final class RewardEventBundle implements RewardEvent {
    public final Bundle bundle;

    @Override
    public RewardOffer getRewardOffer() {
        // The nested rwde.rewardOffer bundle is turned into a RewardOffer through
        // DisplayableBundler with 8.
        return (RewardOffer)(new DisplayableBundler(8, this.bundle.getBundle("rwde.rewardOffer"))).owner;
    }

    @Override
    public RewardEventType getType() {
        String typeName = this.bundle.getString("rwde.type");
        RewardEventType type;
        try {
            // valueOf throws for a null or unknown name; the error is logged and the type is
            // returned as null.
            type = RewardEventType.valueOf(typeName);
        } catch (Exception e) {
            LogHolder.logger.error(e, "Could not unbundle reward event type", new Object[0]);
            type = null;
        }
        return type;
    }

    public RewardEventBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public String getMessage() {
        return this.bundle.getString("rwde.message");
    }

    @Override
    public String getName() {
        return this.bundle.getString("rwde.name");
    }

    @Override
    public String getRewardEventKey() {
        return this.bundle.getString("rwde.rewardEventKey");
    }

    @Override
    public String getScreen() {
        return this.bundle.getString("rwde.screen");
    }
}
