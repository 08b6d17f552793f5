// Stand-in for ZXing's minimal encoder under a short name the shrinker filed in Glide's package
// (not Glide's; ZXing's MinimalEncoder is package-private): MultiHolder kind 17 reads e (GS1
// format) and p (the error-correction level).
package com.bumptech.glide;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public final class n_2 {
    public final boolean e;
    public final ErrorCorrectionLevel p;

    public n_2(boolean isGS1, ErrorCorrectionLevel ecLevel) {
        this.e = isGS1;
        this.p = ecLevel;
    }
}
