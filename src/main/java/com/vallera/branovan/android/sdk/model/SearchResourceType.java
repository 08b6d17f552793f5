package com.vallera.branovan.android.sdk.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;

/**
 * One kind of result a search asks for. Two types are equal when their names are; on the wire a
 * type is its name.
 */
public final class SearchResourceType implements Serializable {
    public final String name;

    @JsonCreator
    public SearchResourceType(String name) {
        this.name = name;
    }

    @JsonValue
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SearchResourceType && name.equals(((SearchResourceType) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
