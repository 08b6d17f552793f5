/*
 * Records the collection of a reward tier in a loyalty scheme entirely in local storage, without a
 * server request. execute() needs a consumer (requireConsumer and loadConsumer are true). It finds
 * the scheme's balance in the cached wallet, saves a REWARD event carrying the tier's points and
 * the current time, and then saves that time as the scheme's last event timestamp. It sends a
 * SUCCESS CollectLoyaltyRewardMessage and returns true. When no balance exists or the event cannot
 * be saved, it sends FAILED and returns false.
 */
package com.vallera.branovan.android.lib.command.impl;

import com.vallera.branovan.android.lib.persistence.impl.CachingDatabaseHandler;
import com.vallera.branovan.android.lib.persistence.impl.SqlStorage;
import com.vallera.branovan.android.lib.resource.fortifi.LoyaltyEventResource;
import com.vallera.branovan.android.lib.resource.fortifi.LoyaltyEventType;
import com.vallera.branovan.android.lib.resource.fortifi.LoyaltySchemeBalanceResource;
import com.vallera.branovan.android.sdk.message.CollectLoyaltyRewardMessage;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.RewardTier;
import environment.CommandEnvironment;
import json.ResourceHelper;
import app.lifecycle.BranovanResource;
import logging.LogHolder;
import util.ListUtils;

import java.util.Date;

public final class CollectLoyaltyRewardCommand extends BaseCommand {
    public final LoyaltyScheme loyaltyScheme;
    public final RewardTier rewardTier;

    public CollectLoyaltyRewardCommand(CommandEnvironment storage, LoyaltyScheme loyaltyScheme, RewardTier rewardTier) {
        super(storage, true, true);
        this.loyaltyScheme = loyaltyScheme;
        this.rewardTier = rewardTier;
    }

    @Override
    public final Object execute() {
        // storage must be a CachingDatabaseHandler.
        final CachingDatabaseHandler store = (CachingDatabaseHandler) (this.storage);

        // check for available points
        LoyaltySchemeBalanceResource loyaltySchemeBalance = null;
        // The first wallet entry that is a loyalty balance whose key matches the scheme wins. The
        // balance is only checked for presence, and its points are not compared with the tier's
        // point value.
        for (BranovanResource resource : (ListUtils.toArrayList(store.getWallet()))) {
            if (resource.isLoyaltyBalance() && resource.getKey().equals(loyaltyScheme.getLoyaltySchemeKey())) {
                loyaltySchemeBalance = (LoyaltySchemeBalanceResource) resource.value;
                break;
            }
        }
        if (loyaltySchemeBalance == null) {
            sendFailedMessage();
            return false;
        }

        LoyaltyEventResource event = new LoyaltyEventResource();
        event.setLoyaltySchemeKey(loyaltyScheme.getLoyaltySchemeKey());
        event.setClientStatus(LoyaltyEventResource.ClientStatus.SUCCESS);
        event.setType(LoyaltyEventType.REWARD);
        // This timestamp feeds both the storage key and the last-event time saved below.
        event.setValidatedOn(new Date());
        event.setPoints(rewardTier.getPointValue());

        // add to the storage
        final SqlStorage sqlStorage = store.sqlStorage;
        try {
            // The event key is "loyevents" followed by the date formatted with the store's
            // dateFormat.
            String date = store.dateFormat.format(event.getValidatedOn());
            long time = event.getValidatedOn().getTime();
            String key = "loyevents" + date;
            LogHolder.logger.debug("Saving loyalty event:" + event + " validated on: " + event.getValidatedOn() + " key:" + key);
            LogHolder.logger.debug("Saving loyalty event with key: " + key);
            sqlStorage.save(key, ResourceHelper.serialize(event));
            // for the successful ones add the timestamp
            if (event.getClientStatus() == LoyaltyEventResource.ClientStatus.SUCCESS) {
                // The time is stored as decimal millisecond text: a time of 1234 ms is saved as
                // the bytes of "1234".
                byte[] bytes = ("" + time).getBytes();
                try {
                    sqlStorage.save("loyschemelastevent" + event.getLoyaltySchemeKey(), bytes);
                } catch (Exception e) {
                    LogHolder.logger.error(e, "Failed to save loyalty scheme event last timestamp");
                }
            }
        } catch (Exception e) {
            // Storage errors are logged and reported as a failed collection.
            LogHolder.logger.error(e, "Could not save or update loyalty event");
            sendFailedMessage();
            return false;
        }

        sendMessage(new CollectLoyaltyRewardMessage(CollectLoyaltyRewardMessage.Type.SUCCESS, loyaltyScheme, rewardTier));
        return true;
    }

    @Override
    public final void sendFailedMessage() {
        sendMessage(new CollectLoyaltyRewardMessage(CollectLoyaltyRewardMessage.Type.FAILED, loyaltyScheme, rewardTier));
    }
}
