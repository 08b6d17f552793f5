/*
 * Holds one loyalty event as a plain object with a setter for every value. Unknown keys are
 * skipped on reading, and null values are left out on writing.
 */
package com.vallera.branovan.android.lib.resource.fortifi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.Date;

/**
 * A loyalty event (reward collection) sent to fortifi/loyaltyevent; kept locally until sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LoyaltyEventResource implements Serializable {
    /**
     * There are only two outcomes; a null clientStatus is left out of the JSON.
     */
    public enum ClientStatus {
        SUCCESS,
        FAILED
    }

    private String loyaltySchemeKey;
    private ClientStatus clientStatus;
    private LoyaltyEventType type;
    private Date validatedOn;
    /**
     * An int, so it starts at 0 and is always written, because NON_NULL skips only nulls.
     */
    private int points;

    /**
     * Every value starts unset and is filled through the setters.
     */
    public LoyaltyEventResource() {
    }

    public String getLoyaltySchemeKey() {
        return loyaltySchemeKey;
    }

    public void setLoyaltySchemeKey(String loyaltySchemeKey) {
        this.loyaltySchemeKey = loyaltySchemeKey;
    }

    public ClientStatus getClientStatus() {
        return clientStatus;
    }

    public void setClientStatus(ClientStatus clientStatus) {
        this.clientStatus = clientStatus;
    }

    public LoyaltyEventType getType() {
        return type;
    }

    public void setType(LoyaltyEventType type) {
        this.type = type;
    }

    public Date getValidatedOn() {
        return validatedOn;
    }

    public void setValidatedOn(Date validatedOn) {
        this.validatedOn = validatedOn;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    @Override
    public String toString() {
        // Leaves out clientStatus and validatedOn.
        return "LoyaltyEventResource [loyaltySchemeKey=" + loyaltySchemeKey + ", type=" + type + ", points=" + points + "]";
    }
}
