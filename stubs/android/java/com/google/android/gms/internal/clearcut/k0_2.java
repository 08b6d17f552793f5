// Stand-in for a type under a short name in Google's clearcut package (no served jar has it);
// android/support/v4/media/b_2.t only checks that a value of it is null.
package com.google.android.gms.internal.clearcut;

public final class k0_2 {
}
