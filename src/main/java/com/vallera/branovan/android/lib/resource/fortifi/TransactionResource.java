/*
 * Holds one history entry as read from JSON. The static toTransactions builds the model's
 * Transaction values from a list of these entries and substitutes defaults for missing fields.
 */
package com.vallera.branovan.android.lib.resource.fortifi;

import com.vallera.branovan.android.lib.resource.core.Transaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One entry of a balance's transaction history, {key, transactionDate, value, site}, as read
 * from JSON; {@link #toTransactions} gives the model's Transaction values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionResource implements Serializable {
    private String key;
    private Date transactionDate;
    private int value;
    private String site;

    /**
     * Always returns a new list, empty when resources is null, with one Transaction per entry in
     * list order. A null key becomes "" and a null date becomes new Date(0), the epoch; value and
     * site pass through unchanged. For example, {"value": 5} gives Transaction("", epoch, 5,
     * null).
     */
    public static List<Transaction> toTransactions(List<TransactionResource> resources) {
        List<Transaction> result = new ArrayList<Transaction>();
        if (resources != null) {
            for (TransactionResource t : resources) {
                result.add(new Transaction(t.key != null ? t.key : "",
                        t.transactionDate != null ? t.transactionDate : new Date(0), t.value, t.site));
            }
        }
        return result;
    }

    public String getKey() {
        return key;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public int getValue() {
        return value;
    }

    public String getSite() {
        return site;
    }
}
