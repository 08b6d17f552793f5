/*
 * Holds the error map of a failed login or registration, read by Jackson with unknown properties
 * skipped. toString prints the map for logging.
 */
package com.vallera.branovan.android.lib.resource.incentifi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

/**
 * Error body of the login and registration endpoints: {"errors": {"<code>": "text"}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginRegistrationErrorResource {
    /**
     * This is null when the body has no "errors" property. The map's keys are the codes as
     * strings.
     */
    private Map<String, String> errors;

    public Map<String, String> getErrors() {
        return errors;
    }

    public void setErrors(Map<String, String> errors) {
        this.errors = errors;
    }

    @Override
    public String toString() {
        return "LoginRegistrationErrorResource " + errors;
    }
}
