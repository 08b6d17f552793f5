package com.vallera.branovan.android.sdk.model;

/**
 * How the stamps of a stamp card are collected.
 */
public enum LoyaltySchemeCollectionType {
    ORDERED,
    UNIQUE,
    SURPRISE,
    ANY
}
