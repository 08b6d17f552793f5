// Stand-in for a Firebase Crashlytics report value under its short name (not served here): a
// signal's name, code and address (MultiHolder.buildSymbolInfo builds it).
package app.buildinfo;

public final class m0_2 {
    public final String name;
    public final String code;
    public final long address;

    public m0_2(String name, String code, Long address) {
        this.name = name;
        this.code = code;
        this.address = address;
    }
}
