/*
 * Names each colour slot of the app theme, each paired with a snake_case key;
 * ThemeResolver.findColor accepts either the constant name or this key, and getOverrideColor
 * matches configuration override entries by the key.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

public enum ThemeColor {
    primary("primary"),
    primaryDark("primary_dark"),
    accent("accent"),
    background("background"),
    textPrimary("text_primary"),
    textSecondary("text_secondary"),
    button("button"),
    separator("separator"),
    formSeparator("form_separator"),
    cardBase("card_base"),
    stampCounterBackground("stampcounter_background"),
    stampCounterText("stampcounter_text"),
    actionBarText("actionbar_text"),
    fabBackgroundTint("fab_background_tint"),
    themeLight("theme_light"),
    themeDark("theme_dark"),
    bottomMenu("bottom_menu"),
    bottomMenuSelected("bottom_menu_selected"),
    bottomMenuText("bottom_menu_text"),
    bottomMenuTextSelected("bottom_menu_text_selected"),
    buttonText("button_text"),
    textButton("text_button"),
    statusBarColor("status_bar_color"),
    transparent("transparent");

    /**
     * Changing a key breaks matching against configuration entries and callers that use the old
     * string.
     */
    public final String key;

    ThemeColor(String key) {
        this.key = key;
    }

}
