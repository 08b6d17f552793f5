package com.vallera.branovan.android.client.whitelabel.lib.utils;

import kotlin.text.StringsKt;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.sdk.model.Consumer;

/**
 * Named functions related to the representation of consumer names.
 *
 */
public abstract class ConsumerNames {

    /**
     * Returns the full name of the consumer as a String, including space delimited first and last name components
     * where the last name component is present.
     *
     * @param c the consumer for which to retrieve the name
     * @return A String representing the full name of the consumer. Null if the consumer is null, or if there is no
     *         last name and no first name
     */
    public static String getFullName(final Consumer c) {
        if (c == null) {
            return null;
        }

        final String ln = c.getLastName();
        // The last name is used only if it is non-null and StringsKt.isBlank is false. Otherwise
        // the first name is returned alone, and it may itself be null.
        if (ln != null && !StringsKt.isBlank(ln)) {
            // Only the first-name-only branch can return a null first name; this branch always
            // joins it with a space.
            return StringHelpers.concatThree(c.getFirstName(), " ", c.getLastName());
        } else {
            return c.getFirstName();
        }
    }

}
