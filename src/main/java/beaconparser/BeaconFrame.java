package beaconparser;

/**
 * One beacon payload found in a BLE advertisement by BeaconParser: the manufacturer-specific data
 * structure (AD type 0xFF) it came from, without its length and type bytes. Payloads that are not
 * iBeacons stay plain frames; BeaconScanCallback reads those at fixed offsets of the whole record.
 */
public class BeaconFrame {
    public final int type;
    public final byte[] data;

    public BeaconFrame(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }
}
