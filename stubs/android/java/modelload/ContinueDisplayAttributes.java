// Stand-in for Glide's MultiModelLoaderFactory under the project's name for it (getDataClasses is
// package-private in Glide): MultiTypeHolder type 7 (ModelLoaderRegistry) asks it for data classes.
package modelload;

import androidx.core.util.Pools;

import java.util.ArrayList;

public class ContinueDisplayAttributes {
    public final Pools.Pool pool;

    public ContinueDisplayAttributes(Pools.Pool pool) {
        this.pool = pool;
    }

    public ArrayList getDataClasses(Class modelClass) {
        return new ArrayList();
    }
}
