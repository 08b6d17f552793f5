// Stand-in for Glide's ViewTarget.SizeDeterminer (package-private in Glide 4.16.0, not exposed) under
// its shrunk name, as app/loyalty/stamp/StampImageTarget uses it: a (the view), b (the waiting
// SizeReadyCallbacks), c (the registered pre-draw listener, k3.d_2), c() the target width, b() the
// target height (the view's laid-out size less padding, else its layout params; 0 = not known yet).
package k3;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.target.SizeReadyCallback;

import java.util.ArrayList;

public final class e_2 {
    public final View a;
    public final ArrayList b = new ArrayList();
    public d_2 c;

    public e_2(View view) {
        this.a = view;
    }

    /** Target width, or 0 while unknown. */
    public int c() {
        ViewGroup.LayoutParams params = a.getLayoutParams();
        return size(a.getWidth(), params != null ? params.width : 0, a.getPaddingLeft() + a.getPaddingRight());
    }

    /** Target height, or 0 while unknown. */
    public int b() {
        ViewGroup.LayoutParams params = a.getLayoutParams();
        return size(a.getHeight(), params != null ? params.height : 0, a.getPaddingTop() + a.getPaddingBottom());
    }

    private int size(int viewSize, int paramSize, int padding) {
        int adjustedParam = paramSize - padding;
        if (adjustedParam > 0) {
            return adjustedParam;
        }
        if (a.isLayoutRequested()) {
            return 0;
        }
        int adjustedView = viewSize - padding;
        if (adjustedView > 0) {
            return adjustedView;
        }
        // WRAP_CONTENT with nothing laid out: Glide's SIZE_ORIGINAL.
        if (!a.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return Integer.MIN_VALUE;
        }
        return 0;
    }

    /** Called before a draw: once both sizes are valid, every waiting callback gets them. */
    void checkCurrentDimens() {
        if (b.isEmpty()) {
            return;
        }
        int width = c();
        int height = b();
        boolean widthValid = width > 0 || width == Integer.MIN_VALUE;
        boolean heightValid = height > 0 || height == Integer.MIN_VALUE;
        if (!widthValid || !heightValid) {
            return;
        }
        for (Object callback : new ArrayList(b)) {
            ((SizeReadyCallback) callback).onSizeReady(width, height);
        }
        if (a.getViewTreeObserver().isAlive()) {
            a.getViewTreeObserver().removeOnPreDrawListener(c);
        }
        c = null;
        b.clear();
    }
}
