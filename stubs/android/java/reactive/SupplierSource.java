// Stand-in for an Airship observable made from a supplier (not served here): get() gives the
// supplier's value. DispatchHandler builds one over the payload set.
package reactive;

import support.ValueSupplier;

public final class SupplierSource extends ObservableStream {
    public final ValueSupplier supplier;

    public SupplierSource(ValueSupplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public Object get() {
        return supplier.get();
    }
}
