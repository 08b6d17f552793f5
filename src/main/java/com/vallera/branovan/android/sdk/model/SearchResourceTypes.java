/*
 * Holds one shared SearchResourceType for each result kind and hands them out through static
 * accessors, so callers do not have to type the names themselves. SearchResourceType compares by
 * name, so a new instance built from the same string still equals the matching constant here.
 */
package com.vallera.branovan.android.sdk.model;

/**
 * The search result kinds the platform serves.
 */
public final class SearchResourceTypes {
    /**
     * These names are sent on the wire as they stand, so each string must match the name the
     * platform uses for that kind.
     */
    private static final SearchResourceType SITE = new SearchResourceType("SITE");
    private static final SearchResourceType HERO_IMAGE = new SearchResourceType("HERO_IMAGE");
    private static final SearchResourceType WELCOME_IMAGE = new SearchResourceType("WELCOME_IMAGE");
    private static final SearchResourceType TAG = new SearchResourceType("TAG");
    private static final SearchResourceType MENU_IMAGE = new SearchResourceType("MENU_IMAGE");
    private static final SearchResourceType CONFIGURATION = new SearchResourceType("CONFIGURATION");
    private static final SearchResourceType NEARBY = new SearchResourceType("NEARBY");
    private static final SearchResourceType WALLET = new SearchResourceType("WALLET");
    private static final SearchResourceType INVITE = new SearchResourceType("INVITE");

    /**
     * Private constructor: the class is never instantiated, and only its static accessors are
     * used.
     */
    private SearchResourceTypes() {
    }

    public static SearchResourceType siteType() {
        return SITE;
    }

    public static SearchResourceType heroImageType() {
        return HERO_IMAGE;
    }

    public static SearchResourceType welcomeImageType() {
        return WELCOME_IMAGE;
    }

    public static SearchResourceType tagType() {
        return TAG;
    }

    public static SearchResourceType menuImageType() {
        return MENU_IMAGE;
    }

    public static SearchResourceType configurationType() {
        return CONFIGURATION;
    }

    public static SearchResourceType nearbyType() {
        return NEARBY;
    }

    public static SearchResourceType walletType() {
        return WALLET;
    }

    public static SearchResourceType inviteType() {
        return INVITE;
    }
}
