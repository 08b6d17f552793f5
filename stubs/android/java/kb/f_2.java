// Stand-in for a Firebase Crashlytics byte source under its short name (not served here):
// MultiHolder.b(count, source) reads count bytes from it into its buffer, then closes it.
package kb;

import java.io.Closeable;
import java.io.IOException;

public interface f_2 extends Closeable {
    int read(byte[] buffer, int offset, int count) throws IOException;
}
