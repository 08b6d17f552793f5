package com.vallera.branovan.android.sdk.model;

/**
 * A hero (home feed), welcome or menu image, leading to a screen and resource.
 */
public interface HeroImage {
    String getHeroImageKey();

    String getImageUrl();

    HeroImageScreen getScreen();

    String getResource();

    String getScreenTitle();

    Integer getOrder();

    HeroImageDisplayMode getDisplayMode();

    HeroVerificationMethod getVerificationMethod();

    HeroImageSettings getSettings();

    /**
     * True when the image's web page is opened with a POST of the hero payload.
     */
    boolean isPost();

    /**
     * What the consumer must have verified before the image's screen opens.
     */
    enum HeroVerificationMethod {
        NONE,
        EMAIL,
        SMS
    }
}
