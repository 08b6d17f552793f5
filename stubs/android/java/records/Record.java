// Stand-in for an Airship stored-record type (not served here); app/core/DataManager only names it
// (lookupRecord returns one). It holds a key and a value.
package records;

public class Record {
    public final String key;
    public final Object value;

    public Record(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
