/*
 * Wraps offers, offer deliveries, loyalty schemes and loyalty balances so they can be compared and
 * named the same way. wrap is the checked entry point: it accepts only values assignable to a type
 * in supportedTypes, and otherwise logs an error and returns null. getKey, getTransactionId2 and
 * toString each branch on the wrapped value's runtime type in the same order. equals uses the
 * first two, treating wrappers as equal when their transaction ids match or, failing that, when
 * their keys match.
 */
package app.lifecycle;

import com.vallera.branovan.android.lib.resource.fortifi.LoyaltySchemeBalanceResource;
import com.vallera.branovan.android.lib.resource.incentifi.OfferDelivery;
import com.vallera.branovan.android.lib.resource.incentifi.OfferDeliveryResource;
import com.vallera.branovan.android.sdk.model.LoyaltyScheme;
import com.vallera.branovan.android.sdk.model.LoyaltySchemeBalance;
import com.vallera.branovan.android.sdk.model.Offer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import logging.LogHolder;

public final class BranovanResource {
    public final Object value;

    /**
     * wrap accepts an object whose class is, extends or implements any listed type; the loop
     * returns at the first match, so the order of the list does not change the result.
     */
    public static final ArrayList supportedTypes = new ArrayList<>();

    static {
        supportedTypes.add(Offer.class);
        supportedTypes.add(OfferDelivery.class);
        supportedTypes.add(LoyaltyScheme.class);
        supportedTypes.add(LoyaltySchemeBalance.class);
    }

    /**
     * Unlike wrap, the constructor accepts any value; for a value of an unlisted type, getKey,
     * getTransactionId2 and toString all return null.
     */
    public BranovanResource(Object value) {
        this.value = value;
    }

    public static BranovanResource wrap(Object inputObject) {
        if (inputObject != null) {

            for (Iterator iterator = supportedTypes.iterator(); iterator.hasNext(); ) {
                Object type = iterator.next();

                if (((Class) type).isAssignableFrom(inputObject.getClass())) {

                    // Found one

                    return new BranovanResource(inputObject);
                }

            }

            LogHolder.logger.error("Cannot create podifiresource for: %s", new Object[]{inputObject.getClass()});

            return null;
        } else {
            LogHolder.logger.error("Cannot create podifiresource as input item is NULL", new Object[0]);
            return null;
        }
    }

    /**
     * Tests the runtime class in a fixed order and returns the first match's key; a delivery or
     * balance takes its key from the offer or scheme nested inside it.
     */
    public String getKey() {

        if (Offer.class.isAssignableFrom(value.getClass())) {
            return ((Offer) value).getOfferKey();
        } else if (isOfferDelivery()) {
            return ((OfferDeliveryResource) value).getOffer().getOfferKey();
        } else if (LoyaltyScheme.class.isAssignableFrom(value.getClass())) {
            return ((LoyaltyScheme) value).getLoyaltySchemeKey();
        } else if (isLoyaltyBalance()) {
            return ((LoyaltySchemeBalanceResource) value).getLoyaltyScheme().getLoyaltySchemeKey();
        }

        return null;

    }

    /**
     * A loyalty scheme's id comes from its loyalty points, so a scheme without points yields null,
     * as does a value of an unlisted type.
     */
    public String getTransactionId2() {

        String res = null;

        if (Offer.class.isAssignableFrom(value.getClass())) {
            res = ((Offer) value).getTransactionId();
        } else if (isOfferDelivery()) {
            res = ((OfferDelivery) value).getTransactionId();
        } else if (LoyaltyScheme.class.isAssignableFrom(value.getClass())) {

            LoyaltySchemeBalance loyaltyPoints = ((LoyaltyScheme) value).getLoyaltyPoints();
            if (loyaltyPoints != null)
                res = loyaltyPoints.getTransactionId();

        } else if (isLoyaltyBalance()) {

            res = ((LoyaltySchemeBalance) value).getTransactionId();

        }

        return res;

    }

    /**
     * The class test runs one way: it passes only when obj's wrapped class is the same as, or a
     * supertype of, this value's class.
     */
    public boolean equals(Object obj) {

        boolean res = obj == this;


        if (!res && obj != null && obj.getClass() == BranovanResource.class) {

            BranovanResource objWrapper = (BranovanResource) obj;

            // Check if same class or base class

            if (objWrapper.value.getClass().isAssignableFrom(value.getClass())) {

                String key1 = this.getKey();
                String key2 = objWrapper.getKey();

                String transactionId1 = this.getTransactionId2();
                String transactionId2 = objWrapper.getTransactionId2();

                // First check transaction ids

                if (transactionId1 != null && transactionId1.equals(transactionId2)) {
                    return true;
                } else if (key1 != null && key1.equals(key2)) {
                    // Fall back to key check
                    return true;
                }

            }

        }

        // res is true here only when obj is this same instance.
        return res;
    }

    public int hashCode() {
        // equals matches on transaction id or on key, so no single field gives a consistent hash.
        return 0;
    }

    /**
     * Returns the display name, using the same type order as getKey, or null for an unlisted type.
     */
    public String toString() {
        if (Offer.class.isAssignableFrom(value.getClass())) {
            return ((Offer) value).getName();
        } else if (isOfferDelivery()) {
            return ((OfferDeliveryResource) value).getOffer().getName();
        } else if (LoyaltyScheme.class.isAssignableFrom(value.getClass())) {
            return ((LoyaltyScheme) value).getName();
        } else if (isLoyaltyBalance()) {
            return ((LoyaltySchemeBalanceResource) value).getLoyaltyScheme().getName();
        }

        return null;
    }


    public boolean isOfferDelivery() {
        if (OfferDelivery.class.isAssignableFrom(this.value.getClass())) {
            return true;
        }
        return false;
    }

    public boolean isLoyaltyBalance() {
        if (LoyaltySchemeBalance.class.isAssignableFrom(this.value.getClass())) {
            return true;
        }
        return false;
    }

}
