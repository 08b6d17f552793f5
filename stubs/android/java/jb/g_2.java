// Stand-in for Firebase Crashlytics' crash controller under its short name (not served here), as
// MultiHolder.then reads it: e = whether the stored id is sent, f = the report manager (its k is
// the report uploader).
package jb;

public class g_2 {
    public boolean e;
    public final Reports f = new Reports();

    /** The report manager: k is its uploader. */
    public static final class Reports {
        public final v_2 k = new v_2();
    }
}
