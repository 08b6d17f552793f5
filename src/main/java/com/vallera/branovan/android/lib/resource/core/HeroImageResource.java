/*
 * Models one hero, welcome or menu image as read from JSON: its key and address, its screen, its
 * position, its display and verification modes, and its settings. Unknown JSON keys are skipped,
 * and null fields are left out when the object is written. The class is Serializable, so each
 * field value must itself be serializable for Java serialization of an image to work, settings
 * included.
 */
package com.vallera.branovan.android.lib.resource.core;

import com.vallera.branovan.android.lib.resource.util.HeroImageScreenDeserializer;
import com.vallera.branovan.android.sdk.model.HeroImage;
import com.vallera.branovan.android.sdk.model.HeroImageDisplayMode;
import com.vallera.branovan.android.sdk.model.HeroImageScreen;
import com.vallera.branovan.android.sdk.model.HeroImageSettings;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;

/**
 * A hero, welcome or menu image: {heroImageKey, imageUrl, screen, resource, screenTitle, order,
 * displayMode, verificationMethod, post, settings}. An unknown screen reads as null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HeroImageResource implements HeroImage, Serializable {
    private String heroImageKey;
    private String imageUrl;
    /**
     * The screen is read by HeroImageScreenDeserializer instead of by Jackson's default handling
     * of the type.
     */
    @JsonDeserialize(using = HeroImageScreenDeserializer.class)
    private HeroImageScreen screen;
    private String resource;
    private String screenTitle;
    /**
     * An Integer, so an image without an order reads as null, which is not the same as 0.
     */
    private Integer order;
    private HeroImageDisplayMode displayMode;
    private HeroImage.HeroVerificationMethod verificationMethod;
    /**
     * A primitive, so a missing post key reads as false, and the value is always written, because
     * NON_NULL skips only nulls.
     */
    private boolean post;
    /**
     * The field has an interface type, so this names the class Jackson builds;
     * HeroImageSettingsResource is Serializable.
     */
    @JsonDeserialize(as = HeroImageSettingsResource.class)
    private HeroImageSettings settings;

    @Override
    public String getHeroImageKey() {
        return heroImageKey;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public HeroImageScreen getScreen() {
        return screen;
    }

    @Override
    public String getResource() {
        return resource;
    }

    @Override
    public String getScreenTitle() {
        return screenTitle;
    }

    @Override
    public Integer getOrder() {
        return order;
    }

    @Override
    public HeroImageDisplayMode getDisplayMode() {
        return displayMode;
    }

    /**
     * displayMode is the only value with a setter, so it is the only one that can change after
     * reading.
     */
    public void setDisplayMode(HeroImageDisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public HeroImage.HeroVerificationMethod getVerificationMethod() {
        return verificationMethod;
    }

    @Override
    public boolean isPost() {
        return post;
    }

    @Override
    public HeroImageSettings getSettings() {
        return settings;
    }

    /**
     * Shows only the key, the screen and the resource.
     */
    @Override
    public String toString() {
        return "HeroImageResource [heroImageKey=" + heroImageKey + ", screen=" + screen + ", resource=" + resource + "]";
    }
}
