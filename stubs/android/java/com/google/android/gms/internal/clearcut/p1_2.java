// Stand-in for an HTTP response under a short name the shrinker filed in Google's clearcut package
// (no served jar has it): a = status code, b = body. MultiHolder's settings fetch (Crashlytics'
// settings call) builds and reads it.
package com.google.android.gms.internal.clearcut;

public final class p1_2 {
    public final int a;
    public final String b;

    public p1_2(int code, String body) {
        this.a = code;
        this.b = body;
    }
}
