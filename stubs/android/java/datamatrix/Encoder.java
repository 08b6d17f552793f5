// Stand-in for ZXing's Data Matrix encoder interface (com.google.zxing.datamatrix.encoder.Encoder is
// package-private in ZXing, so no package exposes it); app/dispatch/PayloadDispatcher implements
// encode(context).
package datamatrix;

public interface Encoder {
    void encode(EncoderContext context);
}
