package beaconparser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Splits a BLE scan record into its advertising data structures (length byte, type byte, data) and
 * returns one frame per manufacturer-specific structure (type 0xFF): an IBeaconFrame for an
 * iBeacon payload, a plain BeaconFrame otherwise. Other structures (flags, names, service data) give
 * no frame. A zero length ends the record (padding); a structure running past the end is dropped.
 */
public final class BeaconParser {
    public static final BeaconParser INSTANCE = new BeaconParser();

    private static final int MANUFACTURER_SPECIFIC = 0xFF;
    private static final int APPLE_COMPANY_ID = 0x004C;

    private BeaconParser() {
    }

    public final List<BeaconFrame> parse(byte[] record) {
        List<BeaconFrame> frames = new ArrayList<>();
        if (record == null) {
            return frames;
        }
        int index = 0;
        while (index < record.length) {
            int length = record[index] & 0xff;
            // The structure covers index + 1 .. index + length.
            if (length == 0 || index + length >= record.length) {
                break;
            }
            int type = record[index + 1] & 0xff;
            byte[] data = Arrays.copyOfRange(record, index + 2, index + length + 1);
            if (type == MANUFACTURER_SPECIFIC) {
                frames.add(parseManufacturerData(type, data));
            }
            index += length + 1;
        }
        return frames;
    }

    private static BeaconFrame parseManufacturerData(int type, byte[] data) {
        // Company id is little-endian; iBeacon: id, 0x02, 0x15, uuid (16), major (2), minor (2), tx power.
        if (data.length >= 24) {
            int company = (data[0] & 0xff) | ((data[1] & 0xff) << 8);
            if (company == APPLE_COMPANY_ID && (data[2] & 0xff) == 0x02 && (data[3] & 0xff) == 0x15) {
                long most = 0;
                long least = 0;
                for (int i = 0; i < 8; i++) {
                    most = (most << 8) | (data[4 + i] & 0xff);
                    least = (least << 8) | (data[12 + i] & 0xff);
                }
                int major = ((data[20] & 0xff) << 8) | (data[21] & 0xff);
                int minor = ((data[22] & 0xff) << 8) | (data[23] & 0xff);
                return new IBeaconFrame(type, data, new UUID(most, least), major, minor);
            }
        }
        return new BeaconFrame(type, data);
    }
}
