package values;

/**
 * One row of the phone country-code table: code is the ISO 3166 country code as the SIM reports it
 * (for example "GB"), name the international dialling prefix shown beside the phone field ("+44").
 */
public final class PhoneCodeEntry {
    public final String code;
    public final String name;

    public PhoneCodeEntry(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
