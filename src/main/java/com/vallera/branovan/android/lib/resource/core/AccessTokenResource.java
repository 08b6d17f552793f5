/*
 * Maps an access-token login body between JSON and objects. The no-argument constructor and the
 * setters are for the JSON mapper. The copying constructor takes the type and the token from any
 * AccessToken and attaches a new DeviceResource whose fields all start null, so the device data
 * has to be filled in afterwards.
 */
package com.vallera.branovan.android.lib.resource.core;

import com.vallera.branovan.android.sdk.model.AccessToken;
import com.vallera.branovan.android.sdk.model.AccessTokenType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Body of the access-token login: {type, accessToken, device}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccessTokenResource implements AccessToken, Serializable {
    private AccessTokenType type;
    private String accessToken;
    private DeviceResource device;

    public AccessTokenResource() {
    }

    public AccessTokenResource(AccessToken accessToken) {
        // A null argument throws NullPointerException here, before any field is set.
        this.type = accessToken.getType();
        this.accessToken = accessToken.getAccessToken();
        this.device = new DeviceResource();
    }

    @Override
    public AccessTokenType getType() {
        return type;
    }

    public void setType(AccessTokenType type) {
        this.type = type;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public DeviceResource getDevice() {
        return device;
    }

    public void setDevice(DeviceResource device) {
        this.device = device;
    }
}
