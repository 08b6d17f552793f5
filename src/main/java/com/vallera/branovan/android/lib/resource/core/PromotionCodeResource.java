/*
 * Wraps a single promotion code for a request body, with a factory, a getter and a setter; unknown
 * JSON keys are skipped when it is read.
 */
package com.vallera.branovan.android.lib.resource.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Body of a promotion code request: {promotionCode}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PromotionCodeResource {
    private String promotionCode;

    /**
     * Same as the empty constructor followed by setPromotionCode. It always returns the base
     * class, even when called through PromotionCodeResultResource.
     */
    public static PromotionCodeResource get(String promotionCode) {
        PromotionCodeResource resource = new PromotionCodeResource();
        resource.setPromotionCode(promotionCode);
        return resource;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }
}
