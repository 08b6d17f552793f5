package identity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The anonymous consumer key of this install, sent with beacon calls when nobody is logged in.
 * Made once (a random UUID) and kept in the SDK's own preferences.
 */
public final class DeviceIdentity {
    private static final String PREFERENCES = "com.vallera.branovan.android.sdk.identity";
    private static final String KEY = "consumerKey";

    private DeviceIdentity() {
    }

    public static synchronized String getConsumerKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String key = preferences.getString(KEY, null);
        if (key == null) {
            key = UUID.randomUUID().toString();
            preferences.edit().putString(KEY, key).apply();
        }
        return key;
    }
}
