package com.vallera.branovan.android.sdk.message;

import com.vallera.branovan.android.sdk.model.Beacon;

/**
 * Result of {@code checkBeacon}: the beacon as the server knows it on SUCCESS, else the beacon that was asked about.
 */
public class CheckBeaconMessage extends BaseMessage {

    public enum Type {
        SUCCESS, FAILED, FAILED_NO_CONNECTION
    }

    private final Type type;
    private final Beacon beacon;

    public CheckBeaconMessage(Type type, Beacon beacon) {
        this.type = type;
        this.beacon = beacon;
    }

    public Type getType() {
        return type;
    }

    public Beacon getBeacon() {
        return beacon;
    }

    @Override
    public String toString() {
        return String.format("[%s type: %s beacon: %s typeExtension: %s errorMessage: %s]", getClass().getName(), type, beacon, getTypeExtension(), errorMessage);
    }
}
