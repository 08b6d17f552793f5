/*
 * Immutable key/value attribute whose equality, hash and string form cover both the key and the
 * value.
 */
package app.buildinfo;

public final class CustomAttribute extends BuildAttribute {

    public final String key;

    public final String value;

    public CustomAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CustomAttribute) {
            BuildAttribute that = (BuildAttribute) o;
            // Equal only when both key and value match. Both are dereferenced here, so neither may
            // be null.
            return this.key.equals(((CustomAttribute) that).key)
                    && this.value.equals(((CustomAttribute) that).value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The key is mixed in before the value, so swapping the two strings gives a different
        // hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.key.hashCode();
        h$ *= 1000003;
        h$ ^= this.value.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "CustomAttribute{"
                + "key=" + key + ", "
                + "value=" + value
                + "}";
    }

}
