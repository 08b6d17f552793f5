/*
 * An immutable step in building an encoding. Each state holds the tail of a backward-linked
 * Segment chain, the current mode, the length of an open byte run and the bits spent so far. The
 * with methods return new states that append segments and add their bit cost, and withRun closes a
 * pending run into a ByteRunSegment. fitsWithin reports whether this state, after latching to
 * another state's mode and adjusting for run headers, costs no more bits than that state.
 */
package codec.bitstream;

public final class EncodingState {
    public static final EncodingState INITIAL = new EncodingState(Segment.EMPTY, 0, 0, 0);

    public final Segment segment;

    public final int mode;

    public final int bytes;

    public final int bitCount;

    public final int extraBits;

    public EncodingState(Segment parent, int currentMode, int byteCount, int bits) {
        this.segment = parent;
        this.mode = currentMode;

        this.bytes = byteCount;
        this.bitCount = bits;

        // Header cost of the open run: 10 bits for 1 to 31 bytes, 20 for 32 to 62 and 21 above 62,
        // matching the headers that ByteRunSegment writes.
        this.extraBits = this.bytes > 31 + 31
                ? (5 + 16)
                : this.bytes > 31
                ? (5 + 15)
                : this.bytes > 0 ? 10 : 0;
    }

    public final EncodingState withLiteral(int index) {

        Segment parent = this.segment;
        int nextMode = this.mode;
        int requiredBits = this.bitCount;

        // From mode 2 or 4, a latch to mode 0 comes before the byte; each table entry packs the
        // bit width in its high 16 bits and the code in its low 16.
        if (nextMode == 2 | nextMode == 4) {


            int modeBits = EncoderTables.LATCH_CODES[nextMode][0];
            int extraBits = modeBits >> 16;

            nextMode = 0;

            parent = new BitValueSegment(parent, modeBits & 0xffff, extraBits);
            requiredBits += extraBits;
        }

        // Incremental cost: the first byte adds 18 bits (a 10-bit header plus 8 data bits), the
        // 32nd byte also adds 18 (10 more header bits plus 8), and the 63rd byte adds 9, because
        // the header grows from 20 to 21 bits.
        if (this.bytes == 0 || this.bytes == 31) {

            requiredBits += 5 + 13;
        } else if (this.bytes == 31 + 31) {

            requiredBits += 5 + 4;
        } else {
            requiredBits += 8;
        }

        EncodingState newState = new EncodingState(
                parent,
                nextMode,
                this.bytes + 1,
                requiredBits);

        // A byte run has reached its maximum length, so it is closed
        if (newState.bytes == 1024 * 2 + 30) {
            newState = newState.withRun(index + 1);
        }

        return newState;
    }

    public final EncodingState withRun(int nextIndex) {
        // With no open run there is nothing to close, and the same state is returned.
        if (this.bytes == 0) {
            return this;
        }

        // The run began bytes positions before nextIndex; for example, nextIndex 10 with 3 pending
        // bytes covers source indexes 7 to 9.
        Segment runSegment = new ByteRunSegment(
                this.segment,
                nextIndex - this.bytes,
                this.bytes);
        return new EncodingState(
                runSegment,
                this.mode,
                0,
                this.bitCount);
    }

    public final boolean fitsWithin(EncodingState other) {
        int modeBits = EncoderTables.LATCH_CODES[this.mode][other.mode];
        modeBits >>= 16;

        int bits = this.bitCount + modeBits;

        // When this state has fewer pending bytes, it is charged the extra header bits the other
        // state already pays; when it has more and the other also has an open run, 10 bits are
        // charged for the extra header.
        if (this.bytes < other.bytes) {
            bits += other.extraBits - this.extraBits;
        } else {
            if (this.bytes > other.bytes && other.bytes > 0) {
                bits += 5 + 5;
            }
        }

        return bits <= other.bitCount;
    }

    public final EncodingState withBits(int newMode, int bits) {
        int bitCount = this.bitCount;
        Segment parent = this.segment;

        if (newMode != this.mode) {
            int modeBits = EncoderTables.LATCH_CODES[this.mode][newMode];
            int extraBits = modeBits >> 16;

            parent = new BitValueSegment(parent, modeBits & 0xffff, extraBits);
            bitCount += extraBits;
        }

        // Values in mode 2 take 4 bits and values in other modes take 5; the resulting state has
        // no open run.
        int newBits = newMode == 2 ? 4 : 5;
        parent = new BitValueSegment(parent, bits, newBits);

        return new EncodingState(
                parent,
                newMode,
                0,
                bitCount + newBits);
    }

    public final EncodingState withDistanceCode(int code, int extra) {
        int bitCount = this.bitCount;
        Segment parent = this.segment;

        int newBits = this.mode == 2 ? 4 : 5;
        // Writes the shift-table entry for the current mode in 4 or 5 bits, then extra in 5 bits;
        // the mode is kept.
        int uncompressed = EncoderTables.SHIFT_CODES[this.mode][code];

        parent = new BitValueSegment(parent, uncompressed, newBits);
        parent = new BitValueSegment(parent, extra, 5);

        return new EncodingState(
                parent,
                this.mode,
                0,
                bitCount + newBits + 5);
    }

    @Override
    public String toString() {
        return String.format(
                "%s bits=%d bytes=%d",
                EncoderTables.MODE_NAMES[this.mode],
                this.bitCount,
                this.bytes);
    }
}
