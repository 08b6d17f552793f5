/*
 * Describes a search request. Builder writes every value into one SearchResource, and build passes
 * that resource to SearchResource.get for the finished Search. addType adds to the types, while
 * every other setter replaces its value.
 */
package com.vallera.branovan.android.sdk.model;

import android.location.Location;

import com.vallera.branovan.android.lib.resource.core.SearchResource;

import java.util.ArrayList;
import java.util.List;

/**
 * What a search asks for: result types, where, how far (km), which page and filters.
 */
public interface Search {
    List<SearchResourceType> getTypes();

    Location getLocation();

    Double getDistance();

    Integer getFrom();

    Integer getSize();

    List<String> getChannelKeys();

    List<String> getTags();

    String getSearchText();

    class Builder {
        /**
         * One resource per builder, so calling build twice passes the same object both times.
         */
        private final SearchResource search = new SearchResource();

        public Builder addType(SearchResourceType type) {
            // Appends to the list that getTypes returns, so repeated calls add several types.
            // Nothing here drops duplicates.
            search.getTypes().add(type);
            return this;
        }

        public Builder setLocation(Location location) {
            search.setLocation(location);
            return this;
        }

        /**
         * Takes a primitive, so the builder cannot set the distance (in km) back to null.
         */
        public Builder setDistance(double distance) {
            search.setDistance(distance);
            return this;
        }

        public Builder setFrom(int from) {
            search.setFrom(from);
            return this;
        }

        public Builder setSize(int size) {
            search.setSize(size);
            return this;
        }

        public Builder setChannelKeys(List<String> channelKeys) {
            // The list is copied, so later changes to the caller's list do not reach the search.
            // Passing null stores null.
            search.setChannelKeys(channelKeys != null ? new ArrayList<String>(channelKeys) : null);
            return this;
        }

        public Builder setTags(List<String> tags) {
            search.setTags(tags != null ? new ArrayList<String>(tags) : null);
            return this;
        }

        public Builder setSearchText(String searchText) {
            search.setSearchText(searchText);
            return this;
        }

        public Search build() {
            return SearchResource.get(search);
        }
    }
}
