// Stand-in for Airship's shared thread pool under its short name (not served here): a is the
// executor MultiHolder (kind 27) fetches notification pictures on.
package uf;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class d_2 {
    public static final ExecutorService a = Executors.newCachedThreadPool();

    private d_2() {}
}
