// Stand-in for a Firebase Crashlytics byte-sink callback under its short name (not served here);
// MultiHolder implements b(count, source).
package kb;

import java.io.IOException;

public interface g_2 {
    void b(int count, f_2 source) throws IOException;
}
