/*
 * Wraps the cached list of nearby items as one object, which the handler stores and reads under
 * the "nearby" key. NearbyDeserializer turns the JSON list back into items. Instances come from
 * the static factory or deserialization, and toString reports only the item count.
 */
package com.vallera.branovan.android.lib.persistence.impl;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.vallera.branovan.android.lib.resource.util.NearbyDeserializer;

import java.util.List;

import json.ResourceHelper;

public final class NearbyWrapper
{
    @JsonDeserialize(using = NearbyDeserializer.class)
    private List<Object> nearby;

    public static NearbyWrapper get(List<Object> list)
    {
        NearbyWrapper wrapper = new NearbyWrapper();
        wrapper.nearby = list;
        return wrapper;
    }

    private NearbyWrapper()
    {
    }

    public List<Object> getNearby()
    {
        return ResourceHelper.orEmpty(nearby);
    }

    public void setNearby(List<Object> nearby)
    {
        this.nearby = nearby;
    }

    @Override
    public String toString()
    {
        return "NearbyWrapper[" + getNearby().size() + "]";
    }

}
