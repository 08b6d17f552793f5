// Stand-in for a Google measurement rule-engine value under a short name (no served jar has it):
// d() is its number value. MultiTypeHolder reads rule results through it.
package com.google.android.gms.internal.measurement;

public interface n_2 {
    Double d();
}
