package com.vallera.branovan.android.sdk.model;

/**
 * Presentation settings of a hero image.
 */
public interface HeroImageSettings {
    String getBackgroundColour();

    String getTextOnImage();

    String getTextColour();

    String getTextAlign();

    String getVerticalAlign();

    DataCapture getDataCapture();
}
