package com.vallera.branovan.android.lib.resource.util;

import com.vallera.branovan.android.lib.resource.core.ActionResource;
import com.vallera.branovan.android.lib.resource.core.DataCaptureResource;
import com.vallera.branovan.android.lib.resource.core.RedemptionResultResource;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * The Kotlin data class resources have no no-argument constructor, and their constructor
 * parameter names are not kept, so Jackson is told here which constructor to use and which JSON
 * property feeds each parameter. Missing lists read as empty lists (the parameters are non-null).
 */
public final class KotlinResourceMixIns {
    private KotlinResourceMixIns() {
    }

    public static void register(ObjectMapper mapper) {
        mapper.addMixIn(ActionResource.class, ActionMixIn.class);
        mapper.addMixIn(DataCaptureResource.class, DataCaptureMixIn.class);
        mapper.addMixIn(RedemptionResultResource.class, RedemptionResultMixIn.class);
    }

    abstract static class ActionMixIn {
        @JsonCreator
        ActionMixIn(@JsonProperty("screen") String screen, @JsonProperty("resource") String resource,
                @JsonProperty("message") String message) {
        }
    }

    abstract static class DataCaptureMixIn {
        @JsonCreator
        DataCaptureMixIn(@JsonProperty("fields") @JsonSetter(nulls = Nulls.AS_EMPTY) List<String> fields,
                @JsonProperty("message") String message) {
        }
    }

    abstract static class RedemptionResultMixIn {
        @JsonCreator
        RedemptionResultMixIn(@JsonProperty("action") ActionResource action,
                @JsonProperty("wallet") @JsonSetter(nulls = Nulls.AS_EMPTY)
                @JsonDeserialize(using = WalletDeliveryResourceDeserializer.class) List<Object> wallet) {
        }
    }
}
