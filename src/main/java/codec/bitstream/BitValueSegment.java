/*
 * A segment that emits a fixed value in a given number of bits; both the value and the width are
 * narrowed to short.
 */
package codec.bitstream;

import buffer.BitBuffer;

public final class BitValueSegment extends Segment {
    public final short value;
    public final short bits;

    public BitValueSegment(Segment parent, int val, int bitCount) {
        super(parent);

        this.value = (short) val;
        this.bits = (short) bitCount;
    }

    @Override
    public String toString() {
        // A 1 bit placed above the value keeps its leading zeros: value 5 in 4 bits gives 10101,
        // printed as <0101>.
        final int max = 1 << this.bits;
        int bmp = max | (this.value & (max - 1));

        String bin = Integer.toBinaryString(bmp);
        return "<" + bin.substring(1) + ">";
    }

    @Override
    public void writeTo(BitBuffer stream, byte[] source) {
        stream.appendBits(this.value, this.bits);
    }
}
