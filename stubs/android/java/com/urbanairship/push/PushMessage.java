// Stand-in for Airship's PushMessage (not served here): one received push. Field e holds the
// push extras as strings (callers read "com.urbanairship.style", "...notification_channel", ...);
// getPushBundle() is the push as received; getAlert() is its alert text (extra "alert").
package com.urbanairship.push;

import android.os.Bundle;

import java.util.HashMap;

public final class PushMessage {
    /** Extra that carries the alert text in this stand-in. */
    public static final String ALERT_KEY = "alert";

    public final HashMap<String, String> e = new HashMap<>();
    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) {
        this.pushBundle = pushBundle == null ? new Bundle() : new Bundle(pushBundle);
        for (String key : this.pushBundle.keySet()) {
            Object value = this.pushBundle.get(key);
            if (value != null) {
                e.put(key, String.valueOf(value));
            }
        }
    }

    public String getAlert() {
        return e.get(ALERT_KEY);
    }

    public Bundle getPushBundle() {
        return new Bundle(pushBundle);
    }

    @Override
    public String toString() {
        return "PushMessage" + e;
    }
}
