// Stand-in for a shrinker-merged lambda class filed under androidx.activity (not AndroidX's; no
// package exposes it). The permission copy's ResultCallback passes new m_2(runnable, 3) as the
// callback of a notification prompt: kind 3 runs the runnable (if any) once the prompt ends,
// whatever its result.
package androidx.activity;

import androidx.core.util.Consumer;

public final class m_2 implements Consumer {
    public final Object target;
    public final int kind;

    public m_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        if (kind == 3 && target instanceof Runnable) {
            ((Runnable) target).run();
        }
    }
}
