// Stand-in for a library's background executor holder under the project's name for it (shrinker-merged,
// origin not known): getExecutor() gives a single background thread. MultiTypeHolder type 9.
package detail;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Pools {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private Pools() {
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
