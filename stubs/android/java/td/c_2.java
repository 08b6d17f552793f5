// Stand-in for ZXing's minimal-encoder path step under its short name (private inside ZXing's
// package-private MinimalEncoder): a = mode, b = start position, c = charset index,
// d = character count, e = the step before. MultiHolder kind 17 walks a chain of these.
package td;

import com.google.zxing.qrcode.decoder.Mode;

public final class c_2 {
    public final Mode a;
    public final int b;
    public final int c;
    public final int d;
    public final c_2 e;

    public c_2(Mode mode, int fromPosition, int charsetEncoderIndex, int characterLength, c_2 previous) {
        this.a = mode;
        this.b = fromPosition;
        this.c = charsetEncoderIndex;
        this.d = characterLength;
        this.e = previous;
    }
}
