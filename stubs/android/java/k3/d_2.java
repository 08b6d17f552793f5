// Stand-in for Glide's ViewTarget.SizeDeterminer.SizeDeterminerLayoutListener (package-private in
// Glide 4.16.0, not exposed) under its shrunk name: the pre-draw listener k3.e_2 registers.
package k3;

import android.view.ViewTreeObserver;

public final class d_2 implements ViewTreeObserver.OnPreDrawListener {
    public final e_2 determiner;

    public d_2(e_2 determiner) {
        this.determiner = determiner;
    }

    @Override
    public boolean onPreDraw() {
        determiner.checkCurrentDimens();
        return true;
    }
}
