/*
 * Resolves themed colours and texts. The constructor fills an EnumMap with a value for each listed
 * colour slot and copies the configuration's overrideText entries into a string map. findColor
 * looks a colour up by enum name or key, and getColor by enum. getOverrideColor applies per-colour
 * overrides from the configuration's overrideColours map, which is cached on the ClientSettings.
 * getOverriddenText prefers an override over the string resource. Override texts are copied only
 * once, so the configuration has to be loaded before the resolver is constructed.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.content.Context;
import android.graphics.Color;

import com.mbplc.sizzlingapp.R;
import com.vallera.branovan.android.client.whitelabel.lib.model.ClientSettings;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.vallera.branovan.android.sdk.model.Configuration;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import timber.log.Timber;

public final class ThemeResolver {
    public final Context context;
    public final ClientSettings configuration;
    /**
     * Raw EnumMap from ThemeColor to an Integer colour value, filled only in the constructor.
     * themeLight and themeDark get no entry.
     */
    public final EnumMap colors;
    /**
     * Maps resource entry names to replacement texts taken from the configuration's overrideText
     * map.
     */
    public final HashMap overrideText;

    public ThemeResolver(final Context context, final ClientSettings configuration) {
        this.context = context;
        this.configuration = configuration;
        colors = new EnumMap<>(ThemeColor.class);
        this.overrideText = new HashMap();
        EnumMap item = colors;
        ThemeColor themeColor = ThemeColor.primary;
        // Each call passes this resolver, a slot, its colour resource and the target map. The
        // primary entry must exist afterwards, because it is read back below with requireNonNull.
        StringHelpers.putEnumValue(this, themeColor, R.color.primary, item, themeColor);
        item = colors;
        themeColor = ThemeColor.primaryDark;
        StringHelpers.putEnumValue(this, themeColor, R.color.primary_dark, item, themeColor);
        item = colors;
        themeColor = ThemeColor.accent;
        StringHelpers.putEnumValue(this, themeColor, R.color.accent, item, themeColor);
        item = colors;
        themeColor = ThemeColor.background;
        StringHelpers.putEnumValue(this, themeColor, R.color.background, item, themeColor);
        item = colors;
        themeColor = ThemeColor.textPrimary;
        StringHelpers.putEnumValue(this, themeColor, R.color.text_primary, item, themeColor);
        item = colors;
        themeColor = ThemeColor.textSecondary;
        StringHelpers.putEnumValue(this, themeColor, R.color.text_secondary, item, themeColor);
        item = colors;
        themeColor = ThemeColor.button;
        StringHelpers.putEnumValue(this, themeColor, R.color.button, item, themeColor);
        item = colors;
        themeColor = ThemeColor.separator;
        StringHelpers.putEnumValue(this, themeColor, R.color.separator, item, themeColor);
        item = colors;
        themeColor = ThemeColor.formSeparator;
        StringHelpers.putEnumValue(this, themeColor, R.color.form_separator, item, themeColor);
        item = colors;
        themeColor = ThemeColor.cardBase;
        StringHelpers.putEnumValue(this, themeColor, R.color.card_base, item, themeColor);
        item = colors;
        themeColor = ThemeColor.stampCounterBackground;
        StringHelpers.putEnumValue(this, themeColor, R.color.stampcounter_background, item, themeColor);
        item = colors;
        themeColor = ThemeColor.stampCounterText;
        StringHelpers.putEnumValue(this, themeColor, R.color.stampcounter_text, item, themeColor);
        item = colors;
        themeColor = ThemeColor.actionBarText;
        StringHelpers.putEnumValue(this, themeColor, R.color.actionbar_text, item, themeColor);
        item = colors;
        themeColor = ThemeColor.fabBackgroundTint;
        StringHelpers.putEnumValue(this, themeColor, R.color.fab_background_tint, item, themeColor);
        item = colors;
        themeColor = ThemeColor.bottomMenu;
        StringHelpers.putEnumValue(this, themeColor, R.color.bottom_menu_bar_background_color, item, themeColor);
        item = colors;
        themeColor = ThemeColor.bottomMenuSelected;
        StringHelpers.putEnumValue(this, themeColor, R.color.bottom_menu_bar_selected_background_color, item, themeColor);
        item = colors;
        themeColor = ThemeColor.bottomMenuTextSelected;
        // Both bottom-menu text slots use the same colour resource, bottom_menu_bar_text_color.
        StringHelpers.putEnumValue(this, themeColor, R.color.bottom_menu_bar_text_color, item, themeColor);
        item = colors;
        themeColor = ThemeColor.bottomMenuText;
        StringHelpers.putEnumValue(this, themeColor, R.color.bottom_menu_bar_text_color, item, themeColor);
        item = colors;
        themeColor = ThemeColor.buttonText;
        StringHelpers.putEnumValue(this, themeColor, R.color.button_text, item, themeColor);
        item = colors;
        themeColor = ThemeColor.textButton;
        StringHelpers.putEnumValue(this, themeColor, R.color.text_button, item, themeColor);
        item = colors;
        themeColor = ThemeColor.statusBarColor;
        // the status bar uses the primary color
        Object primaryColor = colors.get(ThemeColor.primary);
        Objects.requireNonNull(primaryColor);
        item.put(themeColor, primaryColor);
        // transparent is fixed to 0x00000000 and is not read from resources.
        colors.put(ThemeColor.transparent, Color.TRANSPARENT);
        // A missing overrideText entry leaves the map empty, and a value that is not a Map throws
        // ClassCastException. Values go through String.valueOf, so the number 5 becomes "5" and a
        // null value becomes "null".
        final Map overrideText = (Map) configuration.configuration.asMap().get("overrideText");
        HashMap map = new HashMap();
        if (overrideText != null) {
            for (Map.Entry overrideTextEntry : (Set<Map.Entry>) overrideText.entrySet()) {
                String key = (String) overrideTextEntry.getKey();
                String value = String.valueOf(overrideTextEntry.getValue());
                map.put(key, value);
            }
        }
        this.overrideText.putAll(map);
    }

    /**
     * @param key enum name or key of a theme color
     * @return color for this key
     */
    public Integer findColor(String key) {
        if (key == null) {
            return null;
        }

        Timber.d("Looking for key: %s", key);

        // Checks each slot in declaration order, case-sensitively, against both its enum name and
        // its key. "textSecondary" and "text_secondary" both reach the same entry, while
        // "TEXT_SECONDARY" matches nothing and gives null.
        ThemeColor[] values = ThemeColor.values();
        for (ThemeColor value : values) {
            if (value.name().equals(key) || key.equals(value.key)) {
                Timber.d("Looking for key: %s MATCH", key);
                // Returns null for a matched slot that has no entry, for example themeLight.
                return (Integer) (colors.get(value));
            }
        }
        return null;
    }

    /**
     * Builds the override cache on the ClientSettings on first use and reuses it after that, so
     * later changes to overrideColours in that configuration are not picked up. Each value is
     * stored as its toString() and parsed with Color.parseColor: "#FF0000" gives 0xFFFF0000, while
     * an unparsable string is logged and defaultColor is returned.
     */
    public int getOverrideColor(ThemeColor color, int defaultColor) {
        ClientSettings c = configuration;
        // If the configuration is null, the cache stays null and every call returns defaultColor.
        if (c.cache == null) {
            Configuration conf = c.configuration;
            if (conf != null) {
                Map colorMap = (Map) conf.asMap().get("overrideColours");
                // An empty map is cached even when overrideColours is missing, so that lookup is
                // not repeated.
                c.cache = new HashMap();

                if (colorMap != null && !colorMap.isEmpty()) {
                    for (Map.Entry entry : (Set<Map.Entry>) colorMap.entrySet()) {
                        // A null value would throw a NullPointerException on toString().
                        c.cache.put((String) entry.getKey(), entry.getValue().toString());
                    }
                }
            }
        }
        HashMap h = c.cache;
        String appOverride = h != null ? (String) (h.get(color.key)) : null;
        if (appOverride != null) {
            try {
                return Color.parseColor(appOverride);
            } catch (IllegalArgumentException e) {
                Timber.e(e, "Could not parse color string: %s", appOverride);
                return defaultColor;
            }
        }
        return defaultColor;
    }

    /**
     * The override map is keyed by resource entry name: a string resource named welcome_title is
     * looked up under "welcome_title". Without an override, the localized resource text is
     * returned. An id with no matching resource makes getResourceEntryName throw.
     */
    public String getOverriddenText(int resourceId) {
        Context context1 = context;
        String key = context1.getResources().getResourceEntryName(resourceId);
        String getOverriddenText = (String) overrideText.get(key);
        String string = getOverriddenText == null ?
                context1.getString(resourceId) : getOverriddenText;
        return string;
    }

    /**
     * Returns 0, which is fully transparent black, for a slot with no entry such as themeLight or
     * themeDark; unlike findColor, it never returns null. Overrides from getOverrideColor are not
     * applied here.
     */
    public int getColor(ThemeColor color) {
        Integer overriddenColor = ((Integer) colors.get(color));
        return overriddenColor == null ? 0 : overriddenColor;
    }

}
