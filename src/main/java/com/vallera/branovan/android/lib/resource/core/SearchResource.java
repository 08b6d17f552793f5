/*
 * Builds the search request that is sent as JSON, either from scratch through setters or by
 * copying a Search with get. get copies the three lists but keeps location as the same Location
 * object. On output the Android Location is hidden and replaced by a "latitude,longitude" string,
 * and null fields are left out. types is never null, so it is written even when it is empty.
 */
package com.vallera.branovan.android.lib.resource.core;

import android.location.Location;

import com.vallera.branovan.android.sdk.model.Search;
import com.vallera.branovan.android.sdk.model.SearchResourceType;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the search request: {channelKeys, types, location: "lat,lon", distance (km), from,
 * size, tags, searchText}. get(search) copies the search, including a fresh types list, so
 * changing this resource's types leaves the caller's search as it was.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SearchResource implements Search {
    private List<String> channelKeys;
    /**
     * Starts as an empty list, so the default constructor never leaves types null; with NON_NULL
     * an empty list is still written as [].
     */
    private List<SearchResourceType> types = new ArrayList<SearchResourceType>();
    private Location location;
    private Double distance;
    private Integer from;
    private Integer size;
    private List<String> tags;
    private String searchText;

    public SearchResource() {
    }

    public static SearchResource get(Search search) {
        SearchResource resource = new SearchResource();
        resource.channelKeys = search.getChannelKeys() != null ? new ArrayList<String>(search.getChannelKeys()) : null;
        // A null types list becomes an empty one, unlike channelKeys and tags, which stay null and
        // are then left out of the JSON.
        resource.types = search.getTypes() != null ? new ArrayList<SearchResourceType>(search.getTypes())
                : new ArrayList<SearchResourceType>();
        // The Location object is shared, not copied, so changing it also changes the caller's
        // search.
        resource.location = search.getLocation();
        resource.distance = search.getDistance();
        resource.from = search.getFrom();
        resource.size = search.getSize();
        resource.tags = search.getTags() != null ? new ArrayList<String>(search.getTags()) : null;
        resource.searchText = search.getSearchText();
        return resource;
    }

    @Override
    public List<String> getChannelKeys() {
        return channelKeys;
    }

    /**
     * Stores the given list itself; unlike get, it makes no copy.
     */
    public void setChannelKeys(List<String> channelKeys) {
        this.channelKeys = channelKeys;
    }

    /**
     * The live list: callers add and remove types in place.
     */
    @Override
    public List<SearchResourceType> getTypes() {
        return types;
    }

    @JsonIgnore
    @Override
    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * The location as sent: "latitude,longitude", or null without a location.
     */
    @JsonProperty("location")
    public String getLocationText() {
        // Concatenates the two doubles through Double.toString. Latitude 51.5 and longitude -0.12
        // give "51.5,-0.12", and a value below 0.001, such as 0.0005, appears as 5.0E-4.
        return location != null ? location.getLatitude() + "," + location.getLongitude() : null;
    }

    @Override
    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    @Override
    public Integer getFrom() {
        return from;
    }

    public void setFrom(Integer from) {
        this.from = from;
    }

    @Override
    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    @Override
    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public String toString() {
        // Leaves out channelKeys, location, tags and searchText.
        return "SearchResource [types=" + types + ", distance=" + distance + ", from=" + from + ", size=" + size + "]";
    }
}
