/*
 * Redeems a voucher on the server and merges the wallet items returned with the redemption into
 * the locally cached wallet. execute sends the voucher code, using the configuration and location
 * taken from the MultiHolder. When the result holds wallet items, it rebuilds the stored wallet:
 * offer deliveries matched by transaction id and loyalty balances matched by key are replaced in
 * place, and unmatched returned items are appended. It then sends a SUCCESS
 * RedemptionResultMessage that wraps the result. The overridden failure callbacks send FAILED or
 * FAILED_NO_CONNECTION instead.
 */
package com.vallera.branovan.android.lib.command.impl;

import android.location.Location;

import app.callbacks.DispatchHandler;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.lib.persistence.impl.CachingDatabaseHandler;
import com.vallera.branovan.android.lib.persistence.impl.WalletWrapper;
import com.vallera.branovan.android.lib.resource.core.RedemptionResultClientAdapter;
import com.vallera.branovan.android.lib.resource.core.RedemptionResultResource;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.RedemptionResultMessage;
import com.vallera.branovan.android.sdk.model.Redemption;
import environment.CommandEnvironment;
import http.HttpService;
import kotlin.Unit;
import app.sdk.LocationProvider;
import logging.LogHolder;
import request.RequestParams;
import branovan.ExceptionResponse;
import app.support.MultiHolder;
import util.ListUtils;
import app.lifecycle.BranovanResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This command will try to redeem a given voucher and updates the user's wallet.
 */
public final class RedeemCommand extends BaseCommand {

    public final MultiHolder platformClientUtils_;
    public final Redemption redemption;
    /**
     * This is the same environment given to super. execute keeps it so it can cast it to
     * CachingDatabaseHandler for reading and writing the wallet.
     */
    public final CommandEnvironment databaseHandler;

    public RedeemCommand(CommandEnvironment databaseHandler,
                         MultiHolder platformClientUtils, Redemption redemption) {
        super(databaseHandler, true, true);

        this.platformClientUtils_ = platformClientUtils;
        this.redemption = redemption;
        this.databaseHandler = databaseHandler;
    }

    @Override
    public Object execute() {
        LogHolder.logger.info("Executing redemption: %s", redemption);

        // A null redemption skips the request and sends FAILED through sendFailedMessage. execute
        // still returns Unit.INSTANCE.
        if (redemption == null) {
            LogHolder.logger.warn("Redemption is null, cannot redeem");
            sendFailedMessage();
        } else {

            String uri = StringHelpers.appendServerUrl((BranovanSdkConfiguration) platformClientUtils_.primary,
                    new StringBuilder(), "search/redeem?voucherCode={voucherCode}");
            LogHolder.logger.info("Using uri:%s", uri);
            DispatchHandler dispatchHandler = new DispatchHandler(RedemptionResultResource.class, 16);
            BranovanSdkConfiguration configuration = (BranovanSdkConfiguration) platformClientUtils_.primary;
            Location location = ((LocationProvider) platformClientUtils_.extra).getLocation();
            // The body is an empty string. The voucher code goes with the request as the trailing
            // argument, and the uri has a single voucherCode placeholder.
            RequestParams requestEntity = new RequestParams(consumer, configuration.getChannelKey(), "",
                    configuration.getWhitelabelVersion(), location);
            // The HTTP service is held in the MultiHolder's secondary slot. The response's
            // resource is cast to RedemptionResultResource.
            RedemptionResultResource result = (RedemptionResultResource) ((HttpService) platformClientUtils_.secondary)
                    .request(uri, 2, requestEntity, dispatchHandler, redemption.getVoucherCode()).resource;
            // If the redemption returned no wallet items, the cached wallet is left as it is and
            // SUCCESS is still sent.
            if (!result.getWallet().isEmpty()) {

                CachingDatabaseHandler cachingDatabaseHandler = (CachingDatabaseHandler)
                        this.databaseHandler;

                List<BranovanResource> wallet = cachingDatabaseHandler.getWallet();

                List<BranovanResource> newWallet = new ArrayList<>();

                // The map uses two kinds of id: transaction id for offer deliveries and resource
                // key for loyalty balances. Returned items that are neither kind are not merged.
                // If two returned items share an id, the later one replaces the earlier.
                Map<String, BranovanResource> loyaltyResourceMap = new HashMap<>();
                for (BranovanResource walletItem : ListUtils.toArrayList(result.getWallet())) {
                    if (walletItem.isOfferDelivery()) {
                        loyaltyResourceMap.put(walletItem.getTransactionId2(), walletItem);
                    } else if (walletItem.isLoyaltyBalance()) {
                        loyaltyResourceMap.put(walletItem.getKey(), walletItem);
                    }
                }

                // replace stored items by the updated ones returned with the redemption
                for (BranovanResource walletItem : ListUtils.toArrayList(wallet)) {
                    // Each matched entry is removed from the map, so a returned item is used only
                    // once and the stored order is kept. For example, stored [A, B, C] with
                    // returned B' and D gives [A, B', C], and D is appended afterwards.
                    if (walletItem.isOfferDelivery()
                            && loyaltyResourceMap.containsKey(walletItem.getTransactionId2())) {
                        newWallet.add(loyaltyResourceMap
                                .remove(walletItem.getTransactionId2()));
                    } else if (walletItem.isLoyaltyBalance()
                            && loyaltyResourceMap.containsKey(walletItem.getKey())) {
                        newWallet.add(loyaltyResourceMap.remove(walletItem.getKey()));
                    } else {
                        newWallet.add(walletItem);
                    }
                }

                // The entries left in the map are returned items with no stored counterpart.
                // HashMap gives them no defined order when they are appended.
                newWallet.addAll(loyaltyResourceMap.values());

                // The merged list replaces the whole cached wallet under the key wallet.
                cachingDatabaseHandler.saveObject(WalletWrapper.get(newWallet), "wallet");

            }
            sendMessage(new RedemptionResultMessage(
                    RedemptionResultMessage.Type.SUCCESS, redemption,
                    new RedemptionResultClientAdapter(result)));
        }

        return Unit.INSTANCE;
    }

    @Override
    public void onConnectionFailure() {
        sendMessage(new RedemptionResultMessage(
                RedemptionResultMessage.Type.FAILED_NO_CONNECTION, redemption, null));
    }

    @Override
    public void sendFailedMessage() {
        sendMessage(new RedemptionResultMessage(RedemptionResultMessage.Type.FAILED, redemption,
                null));
    }

    @Override
    public void onBranovanException(ExceptionResponse exceptionResponse) {
        // Server errors go through sendFailureMessage, with a FAILED message as the fallback.
        sendFailureMessage(exceptionResponse, new RedemptionResultMessage(
                RedemptionResultMessage.Type.FAILED, redemption, null));
    }

}
