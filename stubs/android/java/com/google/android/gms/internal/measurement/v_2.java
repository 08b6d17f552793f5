// Stand-in for a Google measurement rule-engine callback under a short name (no served jar has it);
// MultiTypeHolder implements d(value), which gives the request with the value set.
package com.google.android.gms.internal.measurement;

import common.Request;

public interface v_2 {
    Request d(n_2 value);
}
