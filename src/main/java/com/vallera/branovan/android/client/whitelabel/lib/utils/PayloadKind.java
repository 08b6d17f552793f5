/*
 * Lists two payload kinds, IMAGE_URL and STRING, whose ordinals are 0 and 1.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

public enum PayloadKind {
    IMAGE_URL,
    STRING;
}
