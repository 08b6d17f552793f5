package com.vallera.branovan.android.sdk.model;

/**
 * How a hero image's web screen is shown.
 */
public enum HeroImageDisplayMode {
    DEFAULT,
    FULL_SCREEN,
    WINDOWED,
    SHOW_MENU,
    BROWSER_TAB
}
