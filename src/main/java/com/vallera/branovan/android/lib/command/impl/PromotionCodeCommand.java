/*
 * Redeems a promotion code on the server and reports the outcome to listeners as a
 * PromotionCodeResultMessage sent through sendMessage. execute builds the request from the
 * configuration in the MultiHolder's primary slot and the location provider in its extra slot. The
 * overridden failure callbacks turn a lost connection or a structured server error into a typed
 * failure message. Every message sent here carries the original code string, so a listener can
 * match the result to its request.
 */
package com.vallera.branovan.android.lib.command.impl;

import app.callbacks.DispatchHandler;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.lib.resource.core.PromotionCodeResource;
import com.vallera.branovan.android.lib.resource.core.PromotionCodeResultResource;
import com.vallera.branovan.android.lib.resource.util.Errors;
import com.vallera.branovan.android.sdk.BranovanSdkConfiguration;
import com.vallera.branovan.android.sdk.message.PromotionCodeResultMessage;
import environment.CommandEnvironment;
import app.sdk.LocationProvider;
import request.RequestParams;
import branovan.ExceptionResponse;
import branovan.BranovanResponse;
import branovan.BranovanResponseInfo;
import app.support.MultiHolder;

public final class PromotionCodeCommand extends BaseCommand {

    public final String promotionCode_;
    public final MultiHolder platformClientUtils_;

    public PromotionCodeCommand(CommandEnvironment environment, MultiHolder platformUtils,
                                String promotionCode) {
        super(environment, false, true);
        platformClientUtils_ = platformUtils;
        promotionCode_ = promotionCode;
    }

    @Override
    public Object execute() {
        String promotionCode = promotionCode_;
        // The request body is a PromotionCodeResource built from the code. Its getPromotionCode
        // value is also passed as the final argument, next to the path template, which has one
        // placeholder.
        PromotionCodeResource promotionCodeResource = PromotionCodeResource.get(promotionCode);
        BranovanSdkConfiguration configuration = (BranovanSdkConfiguration) platformClientUtils_.primary;
        BranovanResponse response = platformClientUtils_.executeRequest(
                StringHelpers.appendServerUrl(configuration, new StringBuilder(), "core/promotion/code/{pomotionCode}"), 2,
                new RequestParams(consumer, configuration.getChannelKey(), promotionCodeResource,
                        configuration.getWhitelabelVersion(),
                        ((LocationProvider) platformClientUtils_.extra).getLocation()),
                new DispatchHandler(PromotionCodeResultResource.class, 16),
                promotionCodeResource.getPromotionCode());
        if (response != null) {
            PromotionCodeResultResource result = (PromotionCodeResultResource) response.resource;
        }
        // This is reached only when executeRequest returns normally. The message carries the code
        // and a null description.
        sendMessage(new PromotionCodeResultMessage(PromotionCodeResultMessage.Type.SUCCESS,
                promotionCode, null));
        return null;
    }

    @Override
    public void sendFailedMessage() {
        // This is the generic failure path. It carries the code but no description, whereas
        // onBranovanException always sends a non-null description.
        sendMessage(new PromotionCodeResultMessage(PromotionCodeResultMessage.Type.FAILED,
                promotionCode_, null));
    }

    @Override
    public void onBranovanException(ExceptionResponse exceptionResponse) {
        PromotionCodeResultMessage.Type resultType = PromotionCodeResultMessage.Type.FAILED;
        String description = "";

        // Only status ordinal 25 is examined. Any other status leaves the defaults in place,
        // FAILED with an empty description.
        switch (((BranovanResponseInfo) exceptionResponse).status.ordinal()) {
            case 25:
                // Each parsed error overwrites both resultType and description, so the last error
                // in the list decides the outcome. For example, errors with codes 10 and then 20
                // give FAILED_ALREADY_ISSUED. If no errors are parsed, the FAILED and empty-string
                // defaults stay.
                for (Errors.Error error : Errors.parse(exceptionResponse)) {
                    if (error.getCode() == 20) {
                        resultType = PromotionCodeResultMessage.Type.FAILED_ALREADY_ISSUED;
                        description = error.getDescription();
                    } else if (error.getCode() == 10) {
                        resultType = PromotionCodeResultMessage.Type.FAILED_INVALID_PROMO_CODE;
                        description = error.getDescription();
                    } else {
                        resultType = PromotionCodeResultMessage.Type.FAILED;
                        description = error.getDescription();
                    }
                }
                break;
        }

        sendMessage(new PromotionCodeResultMessage(resultType, promotionCode_, description));
    }

    @Override
    public void onConnectionFailure() {
        // A connection failure sends only the code with FAILED_NO_CONNECTION; the description is
        // null.
        sendMessage(new PromotionCodeResultMessage(
                PromotionCodeResultMessage.Type.FAILED_NO_CONNECTION, promotionCode_, null));
    }

}
