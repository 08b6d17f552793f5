/*
 * Maps a terms and conditions record to the TermsAndConditions model, read by Jackson from JSON
 * and exposed through read-only getters. Unknown JSON properties are skipped.
 */
package com.vallera.branovan.android.lib.resource.incentifi;

import com.vallera.branovan.android.sdk.model.TermsAndConditions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TermsAndConditionsResource implements TermsAndConditions, Serializable {
    private String termsAndConditionsKey;
    private String accountKey;
    private String name;
    /**
     * The details text is kept exactly as sent.
     */
    private String details;

    @Override
    public String getTermsAndConditionsKey() {
        return termsAndConditionsKey;
    }

    @Override
    public String getAccountKey() {
        return accountKey;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDetails() {
        return details;
    }
}
