/*
 * Emits a run of bytes copied from the source array, starting at start, each written as 8 bits,
 * with a length header written as the run goes.
 */
package codec.bitstream;

import buffer.BitBuffer;

public final class ByteRunSegment extends Segment {
    public final int start;
    public final int length;

    public ByteRunSegment(Segment parent, int offset, int len) {
        super(parent);

        this.start = offset;
        this.length = len;
    }

    @Override
    public void writeTo(BitBuffer stream, byte[] source) {
        for (int i = 0; i < this.length; ++i) {
            // A length header precedes the first byte, and again the 32nd byte of runs up to 62 bytes
            if ((i == 0) || (i == 31 && this.length <= 31 + 31)) {
                stream.appendBits(31, 5);

                // Example: a 40-byte run writes 31 then 31 before byte 0, and 31 then 9 before
                // byte 31; a 100-byte run writes 31 and then 69 in 16 bits, once.
                if (this.length > 31 + 31) {
                    stream.appendBits(this.length - 31, 16);
                } else if (i == 0) {
                    stream.appendBits(Math.min(this.length, 31), 5);
                } else {
                    stream.appendBits(this.length - 31, 5);
                }
            }

            stream.appendBits(source[this.start + i], 8);
        }
    }

    @Override
    public String toString() {
        // Shows the inclusive index range; for example, start 4 and length 3 print <4::6>.
        return "<" + start + "::" + (start + length - 1) + ">";
    }
}
