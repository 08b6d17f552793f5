// Stand-in for ZXing's Data Matrix encoder state (package-private in ZXing, so no package exposes
// it), with the members app/dispatch/PayloadDispatcher uses: msg, pos, codewords, newEncoding
// (-1 = no change), skipAtEnd, symbolInfo (ZXing's public SymbolInfo), getCodewordCount(),
// getCurrentChar(), hasMoreCharacters(), writeCodeword(c), updateSymbolInfo(length) (looks up a
// symbol big enough when the current one is too small).
package datamatrix;

import com.google.zxing.datamatrix.encoder.SymbolInfo;

public final class EncoderContext {
    public final String msg;
    public int pos;
    public final StringBuilder codewords;
    public int newEncoding = -1;
    public int skipAtEnd;
    public SymbolInfo symbolInfo;

    public EncoderContext(String msg) {
        this.msg = msg;
        this.codewords = new StringBuilder(msg.length());
    }

    public int getCodewordCount() {
        return codewords.length();
    }

    public char getCurrentChar() {
        return msg.charAt(pos);
    }

    public boolean hasMoreCharacters() {
        return pos < msg.length() - skipAtEnd;
    }

    public void writeCodeword(char codeword) {
        codewords.append(codeword);
    }

    public void updateSymbolInfo(int length) {
        if (symbolInfo == null || length > symbolInfo.getDataCapacity()) {
            symbolInfo = SymbolInfo.lookup(length);
        }
    }
}
