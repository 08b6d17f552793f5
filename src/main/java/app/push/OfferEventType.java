/*
 * Push actions matching these names, ignoring case, are routed to the SDK.
 */
package app.push;

public enum OfferEventType {
    OFFER_USED,
    STAMP_COLLECTED,
    NEW_OFFER,
    NEW_STAMPCARD
}
