// Bridge to ZXing's own HighLevelEncoder (com.google.zxing:core, served): its character tests and
// look-ahead are package-private, so this class in ZXing's package passes them on unchanged.
// Used by com.bumptech.glide.d_2 (the shrinker's merged static helper).
package com.google.zxing.datamatrix.encoder;

public final class HighLevelEncoderAccess {
    private HighLevelEncoderAccess() {}

    public static boolean isDigit(char ch) {
        return HighLevelEncoder.isDigit(ch);
    }

    public static boolean isExtendedASCII(char ch) {
        return HighLevelEncoder.isExtendedASCII(ch);
    }

    public static int lookAheadTest(CharSequence msg, int startpos, int currentMode) {
        return HighLevelEncoder.lookAheadTest(msg, startpos, currentMode);
    }

    public static void illegalCharacter(char ch) {
        HighLevelEncoder.illegalCharacter(ch);
    }
}
