// Stand-in for a Google measurement rule-engine number under a short name (no served jar has it);
// MultiTypeHolder.evaluate reads a rule result of this kind as a status code.
package com.google.android.gms.internal.measurement;

public final class g_2 implements n_2 {
    public final Double value;

    public g_2(Double value) {
        this.value = value;
    }

    @Override
    public Double d() {
        return value;
    }
}
