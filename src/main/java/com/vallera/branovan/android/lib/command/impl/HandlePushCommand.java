/*
 * Applies a push notification to the locally cached wallet and reports the result as a
 * HandlePushMessage that carries the push. The push's resource string is the lookup key in both
 * handled actions. OFFER_USED removes the cached offer with that transaction id. STAMP_COLLECTED
 * finds the wallet loyalty balance with that key, sets its points total from "pointsTotal", marks
 * the stamp collection for "siteKey" as collected and stores the balance again. Any other action
 * changes nothing and still counts as success. The same outcome is sent as a message and returned
 * as a boolean.
 */
package com.vallera.branovan.android.lib.command.impl;

import util.ListUtils;
import com.vallera.branovan.android.lib.persistence.impl.CachingDatabaseHandler;
import com.vallera.branovan.android.lib.persistence.impl.OfferQuery;
import com.vallera.branovan.android.lib.resource.fortifi.LoyaltySchemeBalanceResource;
import com.vallera.branovan.android.lib.resource.fortifi.LoyaltySchemeBalanceStampCollectionResource;
import com.vallera.branovan.android.lib.resource.incentifi.OfferDeliveryBaseResource;
import com.vallera.branovan.android.sdk.message.HandlePushMessage;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalanceStampCollection;
import com.vallera.branovan.android.sdk.model.PushMessage;
import environment.CommandEnvironment;
import app.lifecycle.BranovanResource;
import logging.LogHolder;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class HandlePushCommand extends BaseCommand {
    public final PushMessage pushMessage;

    public HandlePushCommand(
            CommandEnvironment databaseHandler,
            PushMessage pushMessage) {
        super(databaseHandler, true, true);
        this.pushMessage = pushMessage;
    }

    @Override
    public final Object execute() {
        final String resource = pushMessage.getResource();
        // Starts as true, so an action matching neither branch reports SUCCESS.
        boolean success = true;

        // Comparing against the literal means a null action simply matches no branch instead of
        // throwing.
        if ("OFFER_USED".equals(pushMessage.getAction())) {


            final CachingDatabaseHandler handler = (CachingDatabaseHandler) storage;

            // The resource string is treated as a transaction id here.
            OfferDeliveryBaseResource offerDeliveryResource =
                    new OfferQuery(handler).getOffer(resource);


            if (offerDeliveryResource != null) {
                LogHolder.logger.debug("Removing offer with key:" + offerDeliveryResource.getTransactionId());
                handler.removeOffer(offerDeliveryResource);
            } else {
                LogHolder.logger.warn(Intrinsics.stringPlus("Handling push, offer not found for resource:", resource));
                // A used offer that is not cached turns the whole outcome into FAILED.
                success = false;
            }


        } else if ("STAMP_COLLECTED".equals(pushMessage.getAction())) {
            CachingDatabaseHandler handler = (CachingDatabaseHandler) storage;

            LoyaltySchemeBalanceResource resourceToUpdate = null;
            //get loyalty stamp from storage

            for (Object entry : ListUtils.toArrayList(handler.getWallet())) {
                // Every wallet entry must be a BranovanResource. The loyalty balance itself is
                // held in its `value`.
                BranovanResource resourceEntry = (BranovanResource) entry;
                // The first entry that is a loyalty balance and has a matching key is taken. Any
                // later duplicate is ignored.
                if (resourceEntry.isLoyaltyBalance() && resourceEntry.getKey().equals(resource)) {
                    resourceToUpdate = (LoyaltySchemeBalanceResource) resourceEntry.value;
                    break;
                }
            }

            // `Integer.parseInt` throws on a missing or non-numeric "pointsTotal". That happens
            // before any store or message, so the exception escapes `execute` with the cache
            // unchanged.
            if (resourceToUpdate != null) {
                //update stamp collection values
                resourceToUpdate.setPointsTotal(Integer.parseInt(pushMessage.getString("pointsTotal")));

                String siteKey = pushMessage.getString("siteKey");
                //update site stamp collection

                List<LoyaltySchemeBalanceStampCollection> stampCollections =
                        resourceToUpdate.getStampCollection();

                // With no stamp collections the new points total is still stored, and the outcome
                // stays SUCCESS.
                if (stampCollections != null) {
                    for (LoyaltySchemeBalanceStampCollection collection : stampCollections) {
                        // Only the first collection whose site key matches is marked. Every
                        // collection must be a LoyaltySchemeBalanceStampCollectionResource for the
                        // cast. If no site matches, only the points total changes.
                        if (collection.getSite().getSiteKey().equals(siteKey)) {
                            ((LoyaltySchemeBalanceStampCollectionResource) collection).setCollected(true);
                            LogHolder.logger.debug("Updated stamp collection with site key:" + siteKey +
                                    " to be collected");
                            break;
                        }
                    }
                }
                //remove and add again
                handler.removeOffer(resourceToUpdate);
                // The object stored here is the same instance that was changed above.
                handler.updateWalletItem(resourceToUpdate);
            } else {
                // No loyalty balance with this key in the wallet means FAILED, and nothing is
                // changed.
                success = false;
            }
        }

        // The push itself is attached whether the outcome is SUCCESS or FAILED.
        sendMessage(new HandlePushMessage(success ? HandlePushMessage.Type.SUCCESS : HandlePushMessage.Type.FAILED, pushMessage));

        return success;
    }

    @Override
    public final void sendFailedMessage() {
        sendMessage(new HandlePushMessage(HandlePushMessage.Type.FAILED, pushMessage));
    }
}
