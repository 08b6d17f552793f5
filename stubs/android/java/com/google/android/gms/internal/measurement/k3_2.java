// Stand-in for a Google measurement value under a short name (no served jar has it); the last argument
// of android.support.v4.media.c_2's eight-value constructor, only stored. MultiHolder kind 5 (Crashlytics
// development-platform probe) reads the Context in e; BeaconScanningService builds one as new k3_2(29) holding a
// weak service reference in e, and BeaconScanCallback locks on k.
package com.google.android.gms.internal.measurement;

public class k3_2 {
    public Object e;
    public final Object k = new Object();
    public final int kind;

    public k3_2() {
        this(0);
    }

    public k3_2(int kind) {
        this.kind = kind;
    }
}
