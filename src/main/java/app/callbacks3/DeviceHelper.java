package app.callbacks3;

import com.vallera.branovan.android.lib.resource.core.DeviceResource;

/**
 * Puts the push token of this install on a device resource. The token is whatever the push
 * service last handed to the app (pushToken); until then the device keeps the one it has.
 */
public final class DeviceHelper {
    public static volatile String pushToken;

    private DeviceHelper() {
    }

    public static void populate(DeviceResource device) {
        String token = pushToken;
        if (device != null && token != null) {
            device.setPushToken(token);
        }
    }
}
