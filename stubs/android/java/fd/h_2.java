// Stand-in for android-maps-utils' DefaultClusterRenderer.ViewModifier (a private Handler of the renderer)
// under the shrinker's short name: app/map/cluster/ClusterRenderer keeps one. The served
// DefaultClusterRenderer it extends runs its own.
package fd;

import android.os.Handler;
import android.os.Looper;

public final class h_2 extends Handler {
    public final Object renderer;

    public h_2(Object renderer) {
        super(Looper.getMainLooper());
        this.renderer = renderer;
    }
}
