package com.vallera.branovan.android.sdk.model;

import com.vallera.branovan.android.lib.resource.core.ConfigurationResource;

import java.util.Map;

/**
 * The channel's configuration: a map of string keys to values, read with typed defaults.
 */
public interface Configuration {
    static Configuration get(Map<String, ?> map) {
        return new ConfigurationResource(map);
    }

    boolean containsKey(String key);

    String getString(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    double getDouble(String key, double defaultValue);

    Map<String, Object> asMap();
}
