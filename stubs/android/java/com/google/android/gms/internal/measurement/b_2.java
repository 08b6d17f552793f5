// Stand-in for a Google measurement event under a short name the shrinker gave it (the served
// play-services-measurement jars name their internals zz*; none has this): name, timestamp and
// parameters. MultiHolder kind 1 and MultiTypeHolder.evaluate copy events with clone().
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    public String name;
    public long timestamp;
    public final Map<String, Object> params;

    public b_2(String name, long timestamp, Map<String, Object> params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
    }

    @Override
    public b_2 clone() {
        return new b_2(name, timestamp, params);
    }
}
