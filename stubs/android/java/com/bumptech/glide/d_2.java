// Stand-in for a static helper class the shrinker merged and filed under Glide's package (not
// Glide's; no package exposes it). Its callers use it for three libraries:
//  - ZXing Data Matrix encoding (app/dispatch/PayloadDispatcher.kt): H = isDigit,
//    J = isExtendedASCII, T(pos, mode, msg) = lookAheadTest, E = illegalCharacter; these pass on
//    to ZXing's real HighLevelEncoder (through HighLevelEncoderAccess);
//  - Google measurement rules (app/workdb/MultiTypeHolder): z0(value) turns a rule result into an
//    int code (NaN and infinities give 0, otherwise the value truncated toward zero);
//  - Dynatrace start-up (WhiteLabelApplication.onCreate): t0(domains...) gives the trusted domains
//    as given, or null when there are none.
package com.bumptech.glide;

import com.google.zxing.datamatrix.encoder.HighLevelEncoderAccess;

public final class d_2 {
    private d_2() {}

    public static boolean H(char ch) {
        return HighLevelEncoderAccess.isDigit(ch);
    }

    public static boolean J(char ch) {
        return HighLevelEncoderAccess.isExtendedASCII(ch);
    }

    public static int T(int startpos, int currentMode, CharSequence msg) {
        return HighLevelEncoderAccess.lookAheadTest(msg, startpos, currentMode);
    }

    public static void E(char ch) {
        HighLevelEncoderAccess.illegalCharacter(ch);
    }

    public static int z0(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0;
        }
        return (int) value;
    }

    public static String[] t0(String... domains) {
        if (domains == null || domains.length == 0) {
            return null;
        }
        return domains.clone();
    }
}
