/*
 * Builds the phone country-code entries once, when the object is created, from a comma-separated
 * table. Each row is split at its plus sign.
 */
package config;

import values.PhoneCodeEntry;

/**
 * Phone country-code table for registration (MultiTypeHolder type 29 reads entries): each entry pairs
 * an ISO 3166 country code with its international dialling prefix.
 */
public final class HttpService {
    /**
     * Each row is a country code followed directly by its plus-prefixed dialling code. Rows are
     * split on commas, so neither part may contain one. Several codes can share a prefix, such as
     * US and CA with +1.
     */
    private static final String TABLE =
            "GB+44,IE+353,US+1,CA+1,AU+61,NZ+64,FR+33,DE+49,ES+34,IT+39,PT+351,NL+31,BE+32,LU+352,"
            + "CH+41,AT+43,DK+45,SE+46,NO+47,FI+358,IS+354,PL+48,CZ+420,SK+421,HU+36,RO+40,BG+359,"
            + "GR+30,CY+357,MT+356,HR+385,SI+386,RS+381,BA+387,ME+382,MK+389,AL+355,EE+372,LV+371,"
            + "LT+370,UA+380,BY+375,MD+373,RU+7,TR+90,IL+972,AE+971,SA+966,QA+974,KW+965,BH+973,"
            + "OM+968,JO+962,LB+961,EG+20,MA+212,DZ+213,TN+216,ZA+27,NG+234,KE+254,GH+233,IN+91,"
            + "PK+92,BD+880,LK+94,CN+86,HK+852,MO+853,TW+886,JP+81,KR+82,SG+65,MY+60,TH+66,VN+84,"
            + "PH+63,ID+62,MX+52,BR+55,AR+54,CL+56,CO+57,PE+51,VE+58,UY+598,GI+350,IM+44,JE+44,GG+44";

    /**
     * One entry per row, in the same order as the table.
     */
    public final PhoneCodeEntry[] entries;

    public HttpService() {
        String[] rows = TABLE.split(",");
        entries = new PhoneCodeEntry[rows.length];
        for (int i = 0; i < rows.length; i++) {
            int plus = rows[i].indexOf('+');
            // For "GB+44", plus is 2, which gives "GB" and "+44"; the prefix keeps its plus sign.
            // A row without a plus makes indexOf return -1, and substring then throws.
            entries[i] = new PhoneCodeEntry(rows[i].substring(0, plus), rows[i].substring(plus));
        }
    }
}
