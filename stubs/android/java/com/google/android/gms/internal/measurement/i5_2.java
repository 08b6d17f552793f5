// Stand-in for a Google measurement rule-evaluation context under a short name (no served jar has
// it): MultiTypeHolder.evaluate builds one around the event holder and hands it to each rule.
package com.google.android.gms.internal.measurement;

import events.EventHolder;

public final class i5_2 {
    public final EventHolder eventHolder;

    public i5_2(EventHolder eventHolder) {
        this.eventHolder = eventHolder;
    }
}
