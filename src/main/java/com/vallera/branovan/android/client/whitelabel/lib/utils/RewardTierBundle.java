/*
 * Presents a Bundle as a RewardTier using rwt.-prefixed keys read on each call. Missing strings
 * give null, a missing point value gives 0 and a missing auto-trigger flag gives false.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.os.Bundle;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.sdk.model.RewardEvent;
import com.vallera.branovan.android.sdk.model.RewardTier;
import com.vallera.branovan.android.sdk.model.RewardTierType;

import logging.LogHolder;

import java.util.ArrayList;
import java.util.List;

public final class RewardTierBundle implements RewardTier {
    public final Bundle bundle;

    @Override
    public List getRewardEvents() {
        ArrayList events = new ArrayList();
        int index = 0;

        while(true) {
            String key = StringHelpers.concatWithInt("rwt.rewardEvent", index);
            if (!this.bundle.containsKey(key)) {
                return events;
            }

            Bundle eventBundle = this.bundle.getBundle(key);
            // Each nested bundle becomes a RewardEvent through DisplayableBundler with 6.
            RewardEvent event = (RewardEvent)(new DisplayableBundler(6, eventBundle)).owner;
            events.add(event);
            ++index;
        }
    }

    @Override
    public RewardTierType getType() {
        String typeName = this.bundle.getString("rwt.type");
        RewardTierType type;
        try {
            // A null or unknown type name is logged and gives null instead of throwing.
            type = RewardTierType.valueOf(typeName);
        } catch (Exception e) {
            LogHolder.logger.error(e, "Could not unbundle reward tier type", new Object[0]);
            type = null;
        }
        return type;
    }

    public RewardTierBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public String getName() {
        return this.bundle.getString("rwt.name");
    }

    @Override
    public int getPointValue() {
        return this.bundle.getInt("rwt.pointValue");
    }

    @Override
    public String getRewardTierKey() {
        return this.bundle.getString("rwt.rewardTierKey");
    }

    @Override
    public boolean isAutoTrigger() {
        return this.bundle.getBoolean("rwt.autoTrigger");
    }
}
