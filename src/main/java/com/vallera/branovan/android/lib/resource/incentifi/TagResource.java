/*
 * Maps a tag to the Tag model, read by Jackson from JSON. It is used as the stored form of
 * LoyaltySchemeResource's tags.
 */
package com.vallera.branovan.android.lib.resource.incentifi;

import com.vallera.branovan.android.sdk.model.Tag;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A tag (browse category): {tagKey, name, imageUrl, order}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagResource implements Tag, Serializable {
    private String tagKey;
    private String name;
    private String imageUrl;
    /**
     * Boxed, so a tag without an order reads as null rather than 0.
     */
    private Integer order;

    @Override
    public String getTagKey() {
        return tagKey;
    }

    public void setTagKey(String tagKey) {
        this.tagKey = tagKey;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getOrder() {
        return order;
    }

    @Override
    public String toString() {
        // Prints only the key and the name, not the image URL or the order.
        return "TagResource [tagKey=" + tagKey + ", name=" + name + "]";
    }
}
