/*
 * Contract for encoding text into a bit matrix of a given barcode format and size.
 */
package barcode;

import codec.BitMatrix;

import java.util.EnumMap;

public interface Writer {

    BitMatrix encode(String contents, BarcodeFormat format, int width, int height, EnumMap hints);
}
