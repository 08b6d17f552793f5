// Stand-in for ZXing's minimal-encoder result segment under its short name (private inside ZXing's
// package-private MinimalEncoder): a = mode, b = start position, c = charset index,
// d = character count, a() = its length in bytes. MultiHolder kind 17 builds and measures these.
// The stand-in counts one byte per character (the charset is not known here); the app makes its
// QR codes with ZXing's served writer, not through this path.
package td;

import com.google.zxing.qrcode.decoder.Mode;

public final class d_2 {
    public final Object owner;
    public final Mode a;
    public final int b;
    public final int c;
    public final int d;

    public d_2(Object owner, Mode mode, int fromPosition, int charsetEncoderIndex, int characterLength) {
        this.owner = owner;
        this.a = mode;
        this.b = fromPosition;
        this.c = charsetEncoderIndex;
        this.d = characterLength;
    }

    public int a() {
        return d;
    }

    @Override
    public String toString() {
        return a + "(" + b + "," + d + ")";
    }
}
