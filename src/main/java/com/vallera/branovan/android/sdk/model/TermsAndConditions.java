/*
 * A set of terms and conditions, tied to an account by its key.
 */
package com.vallera.branovan.android.sdk.model;

public interface TermsAndConditions {
    String getName();

    String getDetails();

    String getAccountKey();

    String getTermsAndConditionsKey();
}
