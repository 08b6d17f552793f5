/*
 * A tag with its display name and its key.
 */
package com.vallera.branovan.android.sdk.model;

public interface Tag {
    String getName();

    String getTagKey();
}
