// Stand-in for a library background load step under the project's name for it (shrinker-merged, origin
// not known): ctor(kind, holder, request); call() releases the holder's latch (its second field).
package loaders;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import app.workdb.MultiTypeHolder;

public class Loader implements Callable<Object> {
    public final int kind;
    public final MultiTypeHolder holder;
    public final Object request;

    public Loader(int kind, MultiTypeHolder holder, Object request) {
        this.kind = kind;
        this.holder = holder;
        this.request = request;
    }

    @Override
    public Object call() {
        ((CountDownLatch) holder.second).countDown();
        return null;
    }
}
