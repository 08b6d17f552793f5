package com.vallera.branovan.android.sdk.model;

import java.util.List;

/**
 * A consumer's standing in a loyalty scheme.
 */
public interface LoyaltySchemeBalance {
    String getPassbookUrl();

    int getPointsTotal();

    List<LoyaltySchemeBalanceStampCollection> getStampCollection();

    String getTransactionId();
}
