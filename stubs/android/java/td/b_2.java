// Stand-in for a ZXing QR-encoder static under its short name (ZXing's Encoder.willFit is
// package-private, so no package exposes it): c(bits, version, ecLevel) passes on to the real one.
// MultiHolder kind 17 (ZXing's minimal-encoder result list) uses it.
package td;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Version;
import com.google.zxing.qrcode.encoder.EncoderAccess;

public final class b_2 {
    private b_2() {}

    public static boolean c(int bits, Version version, ErrorCorrectionLevel ecLevel) {
        return EncoderAccess.willFit(bits, version, ecLevel);
    }
}
