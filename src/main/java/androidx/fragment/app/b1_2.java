package androidx.fragment.app;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.WelcomeFragment;

/**
 * The app's runnable under the short name the shrinker filed in androidx.fragment.app (not
 * AndroidX's). Kind 7 (UpdateDispatcher, welcome screen after a configuration change): run on
 * commit of the transaction that detached the welcome fragment, it attaches the fragment again,
 * so its view is created anew from the new configuration.
 */
public final class b1_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b1_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7: {
                WelcomeFragment fragment = (WelcomeFragment) target;
                // Committed asynchronously: this runs while the detaching transaction is still
                // being executed.
                fragment.getParentFragmentManager().beginTransaction().attach(fragment).commit();
                return;
            }
            default:
                throw new IllegalStateException("Unknown b1_2 kind " + kind);
        }
    }
}
