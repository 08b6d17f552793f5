/*
 * Five named hero image styles, with no fields or behaviour of their own.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

public enum HeroStyle {

    HERO_IMAGE_STYLE_LIST,
    HERO_IMAGE_STYLE_1PLUS2,
    HERO_IMAGE_STYLE_1FULLSIZE,
    HERO_IMAGE_STYLE_1FULLSIZE_SQUARE,
    HERO_IMAGE_STYLE_GRID
}
