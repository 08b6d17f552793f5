/*
 * Base of a backward-linked chain of encoded pieces; EMPTY, which writes zero bits, heads the
 * chain of EncodingState.INITIAL.
 */
package codec.bitstream;

import buffer.BitBuffer;

public abstract class Segment {
    public static final BitValueSegment EMPTY = new BitValueSegment(null, 0, 0);

    public final Segment previous;

    public Segment(Segment parent) {
        this.previous = parent;
    }

    public abstract void writeTo(BitBuffer stream, byte[] source);
}
