/*
 * Shared Gson built once when the class loads, mapping camel-case field names to lower-case
 * underscore JSON names, for example pointValue to point_value.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class GsonHolder {
    public static final Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        gson = builder.create();
    }
}
