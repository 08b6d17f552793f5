package com.vallera.branovan.android.lib.resource.util;

import com.vallera.branovan.android.lib.resource.fortifi.LoyaltySchemeBalanceStampCollectionResource;
import com.vallera.branovan.android.lib.resource.fortifi.LoyaltySchemeResource;
import com.vallera.branovan.android.lib.resource.fortifi.TransactionResource;
import com.vallera.branovan.android.lib.resource.incentifi.OfferResource;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.List;

/**
 * A wallet item as the issue endpoints return it. An offer item fills offer, voucherCode, itemId,
 * passbookUrl, verificationRequired, voucherExpiry and balance; a loyalty item fills itemId,
 * loyaltyScheme, pointsTotal, stampCollection and transactionHistory. The fields are read
 * directly by the delivery and balance constructors.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WalletResource {
    public String type;
    public OfferResource offer;
    public String voucherCode;
    public String itemId;
    public String passbookUrl;
    public boolean verificationRequired;
    public Date voucherExpiry;
    public Double balance;
    public LoyaltySchemeResource loyaltyScheme;
    public int pointsTotal;
    public List<LoyaltySchemeBalanceStampCollectionResource> stampCollection;
    public List<TransactionResource> transactionHistory;

    @Override
    public String toString() {
        return "WalletResource [type=" + type + ", itemId=" + itemId + "]";
    }
}
