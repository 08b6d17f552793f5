package json;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vallera.branovan.android.lib.resource.core.DeviceResource;
import com.vallera.branovan.android.sdk.model.Tag;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import identity.DeviceIdentity;
import logging.LogHolder;

/**
 * The SDK's JSON mapper and the helpers around it: (de)serializing stored blobs, filling in the
 * device description sent with consumer calls, and turning resource values into model values.
 */
public final class ResourceHelper {
    /**
     * Dates are written and read as yyyy-MM-dd'T'HH:mm:ss'Z' in UTC (as the app's own mapper does);
     * properties the resources don't declare are ignored.
     */
    private static final ObjectMapper jsonMapper = new ObjectMapper();

    static {
        jsonMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US));
        jsonMapper.setTimeZone(TimeZone.getTimeZone("UTC"));
        jsonMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        com.vallera.branovan.android.lib.resource.util.KotlinResourceMixIns.register(jsonMapper);
    }

    private ResourceHelper() {
    }

    public static ObjectMapper getJsonMapper() {
        return jsonMapper;
    }

    /**
     * UTF-8 JSON of the object. An object Jackson cannot write throws IllegalArgumentException.
     */
    public static byte[] serialize(Object object) {
        try {
            return jsonMapper.writeValueAsBytes(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Cannot serialize " + object.getClass(), e);
        }
    }

    /**
     * Returns null (and logs) when the bytes are null or don't parse as the class.
     */
    public static <T> T deserialize(byte[] bytes, Class<T> clazz) {
        if (bytes == null) {
            return null;
        }
        try {
            return jsonMapper.readValue(bytes, clazz);
        } catch (Exception e) {
            LogHolder.logger.error(e, "Could not deserialize %s", clazz);
            return null;
        }
    }

    public static <T> List<T> orEmpty(List<T> list) {
        return list != null ? list : Collections.<T>emptyList();
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Expected a value, got null");
        }
        return value;
    }

    /**
     * Describes this device and app install on the device resource sent with login, register and
     * consumer updates. The device id is the platform's ANDROID_ID, or the SDK's own stored id
     * when the platform gives none.
     */
    public static void populateDevice(DeviceResource device, Context context) {
        if (device == null || context == null) {
            return;
        }
        String deviceId = null;
        try {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogHolder.logger.warn(e, "No ANDROID_ID");
        }
        if (deviceId == null || deviceId.length() == 0) {
            deviceId = DeviceIdentity.getConsumerKey(context);
        }
        device.setDeviceId(deviceId);
        device.setPlatform("ANDROID");
        device.setOsVersion(Build.VERSION.RELEASE);
        device.setManufacturer(Build.MANUFACTURER);
        device.setModel(Build.MODEL);
        device.setLocale(Locale.getDefault().toString());
        device.setTimeZone(TimeZone.getDefault().getID());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            device.setAppVersion(info.versionName);
        } catch (Exception e) {
            LogHolder.logger.warn(e, "No package info for the app version");
        }
    }

    /**
     * A "latitude,longitude" string as a Location; null when absent or not two numbers.
     */
    public static Location toLocation(String latLon) {
        if (latLon == null) {
            return null;
        }
        String[] parts = latLon.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            Location location = new Location("branovan");
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            return location;
        } catch (NumberFormatException e) {
            LogHolder.logger.warn("Cannot read location: %s", latLon);
            return null;
        }
    }

    /**
     * Each "latitude,longitude" string as a Location, unreadable ones left out.
     */
    public static List<Location> toLocations(List<String> latLons) {
        List<Location> locations = new ArrayList<Location>();
        if (latLons != null) {
            for (String latLon : latLons) {
                Location location = toLocation(latLon);
                if (location != null) {
                    locations.add(location);
                }
            }
        }
        return locations;
    }

    /**
     * The tag resources as the model's tags (each tag resource is a Tag).
     */
    public static List<Tag> toTags(List<?> tags) {
        List<Tag> result = new ArrayList<Tag>();
        if (tags != null) {
            for (Object tag : tags) {
                result.add((Tag) tag);
            }
        }
        return result;
    }
}
