/*
 * Wraps the channel configuration's key-to-value map. Jackson builds it from the whole JSON object
 * through the @JsonCreator constructor and writes it back through asMap(). On each call the typed
 * getters convert a value of whatever type the parser produced, and they fall back to the caller's
 * default.
 */
package com.vallera.branovan.android.lib.resource.core;

import com.vallera.branovan.android.sdk.model.Configuration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The channel configuration, on the wire a plain JSON object of keys to values. Values may come
 * as strings ("50") or as JSON numbers and booleans; the typed getters accept both and return the
 * default for a missing or unreadable value.
 */
public class ConfigurationResource implements Configuration, Serializable {
    private final HashMap<String, Object> map;

    @JsonCreator
    public ConfigurationResource(Map<String, ?> map) {
        // Copies the given map, so later changes to the caller's map do not reach this
        // configuration; a null map gives an empty one.
        this.map = map != null ? new HashMap<String, Object>(map) : new HashMap<String, Object>();
    }

    @JsonValue
    @Override
    public Map<String, Object> asMap() {
        // The live map is returned, so a caller's changes alter this configuration and what it
        // serializes to.
        return map;
    }

    @Override
    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    @Override
    public String getString(String key, String defaultValue) {
        Object value = map.get(key);
        // Any value type is turned into text: 50 gives "50" and true gives "true"; only a missing
        // key or a JSON null gives the default.
        return value != null ? value.toString() : defaultValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = map.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value != null) {
            // The text is trimmed and matched without regard to case, so " TRUE " gives true,
            // while "yes" or "1" give the default.
            String text = value.toString().trim();
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text)) {
                return false;
            }
        }
        return defaultValue;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        Object value = map.get(key);
        if (value instanceof Number) {
            // Numbers are narrowed as Number.intValue does, so 2.9 gives 2.
            return ((Number) value).intValue();
        }
        try {
            // The text is trimmed and then parsed, so " 50 " gives 50, while "2.5" throws
            // NumberFormatException and the default is returned.
            return value != null ? Integer.parseInt(value.toString().trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value != null ? Double.parseDouble(value.toString().trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return "ConfigurationResource " + map;
    }
}
