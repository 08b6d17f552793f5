// Stand-in for Airship's value supplier (not served here), as DispatchHandler makes them
// (new ValueSupplier(value, kind): kind 3 = the payload set, 4 = the looper): get() gives the value.
package support;

public final class ValueSupplier {
    public final Object value;
    public final int kind;

    public ValueSupplier(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    public Object get() {
        return value;
    }
}
