/*
 * Holds the look of a hero image: background and text colours, overlay text with its horizontal
 * and vertical alignment, and an optional data capture block. Jackson fills it from JSON and skips
 * unknown keys. It has no setters, so nothing can change it afterwards.
 */
package com.vallera.branovan.android.lib.resource.core;

import com.vallera.branovan.android.sdk.model.DataCapture;
import com.vallera.branovan.android.sdk.model.HeroImageSettings;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HeroImageSettingsResource implements HeroImageSettings, Serializable {
    private String backgroundColour;
    private String textOnImage;
    private String textColour;
    private String textAlign;
    private String verticalAlign;
    /**
     * The field is typed by the interface, so this tells Jackson to build a DataCaptureResource; a
     * missing key leaves it null.
     */
    @JsonDeserialize(as = DataCaptureResource.class)
    private DataCapture dataCapture;

    @Override
    public String getBackgroundColour() {
        return backgroundColour;
    }

    @Override
    public String getTextOnImage() {
        return textOnImage;
    }

    @Override
    public String getTextColour() {
        return textColour;
    }

    @Override
    public String getTextAlign() {
        return textAlign;
    }

    @Override
    public String getVerticalAlign() {
        return verticalAlign;
    }

    @Override
    public DataCapture getDataCapture() {
        return dataCapture;
    }
}
