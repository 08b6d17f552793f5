package com.vallera.branovan.android.lib.resource;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Base of the SDK's JSON resources. Properties the SDK does not know are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResource implements Serializable {
}
