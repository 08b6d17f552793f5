// Stand-in for a type under a short name in Google's measurement package (no served jar has it);
// android/support/v4/media/b_2.u only checks that a value of it is null.
package com.google.android.gms.internal.measurement;

public final class z4_2 {
}
