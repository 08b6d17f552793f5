/*
 * Wraps a push payload's string extras in a private map and reads the action, the resource or any
 * other key by name. Absent keys return null.
 */
package com.vallera.branovan.android.sdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's view of a push: its action ("OFFER_USED", "STAMP_COLLECTED"), resource and extras.
 */
public final class PushMessage {
    private final Map<String, String> extras;

    public PushMessage(Map<String, String> extras) {
        // The map is copied, so later changes to the caller's map do not show here. Null becomes
        // an empty map, so the getters never throw.
        this.extras = extras != null ? new HashMap<String, String>(extras) : new HashMap<String, String>();
    }

    public static PushMessage get(com.urbanairship.push.PushMessage pushMessage) {
        // A null push gives a message with no extras.
        return new PushMessage(pushMessage != null ? pushMessage.e : null);
    }

    public String getAction() {
        return extras.get("action");
    }

    public String getResource() {
        return extras.get("resource");
    }

    public String getString(String key) {
        return extras.get(key);
    }

    @Override
    public String toString() {
        return "PushMessage " + extras;
    }
}
