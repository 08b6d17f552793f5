// Stand-in for a Google measurement rule under a short name (no served jar has it):
// a(request, arguments) evaluates it (MultiTypeHolder.evaluate).
package com.google.android.gms.internal.measurement;

import java.util.List;

import common.Request;

public interface m_2 {
    n_2 a(Request request, List arguments);
}
