/*
 * Values Consumer.getSex returns; hasSameContent can ignore this field when asked to.
 */
package com.vallera.branovan.android.sdk.model;

public enum Sex {
    UNKNOWN,
    MALE,
    FEMALE
}
