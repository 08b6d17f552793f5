package beaconparser;

import java.util.UUID;

/**
 * An iBeacon payload (Apple company id 0x004C, indicator 0x02 0x15): proximity uuid, major and
 * minor, the last two read as unsigned big-endian 16-bit values (0..65535).
 */
public final class IBeaconFrame extends BeaconFrame {
    public final UUID uuid;
    public final int major;
    public final int minor;

    public IBeaconFrame(int type, byte[] data, UUID uuid, int major, int minor) {
        super(type, data);
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }
}
