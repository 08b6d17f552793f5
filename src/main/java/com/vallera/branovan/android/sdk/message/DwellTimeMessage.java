package com.vallera.branovan.android.sdk.message;

import com.vallera.branovan.android.sdk.model.Beacon;

/**
 * Result of {@code reportDwellTime}: on SUCCESS the beacon with the message the server chose for this dwell time.
 */
public class DwellTimeMessage extends BaseMessage {

    public enum Type {
        SUCCESS, FAILED, FAILED_INVALID, FAILED_NO_CONNECTION
    }

    private final Type type;
    private final Beacon beacon;

    public DwellTimeMessage(Type type, Beacon beacon) {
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
