// Bridge to ZXing's own QR Encoder (com.google.zxing:core, served): Encoder.willFit is
// package-private, so this class in ZXing's package passes it on unchanged (used by td.b_2).
package com.google.zxing.qrcode.encoder;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Version;

public final class EncoderAccess {
    private EncoderAccess() {}

    public static boolean willFit(int numInputBits, Version version, ErrorCorrectionLevel ecLevel) {
        return Encoder.willFit(numInputBits, version, ecLevel);
    }
}
