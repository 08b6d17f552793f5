package listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * The shrinker's shared touch listener without an owner; kind selects the use. Kind 2: the web
 * tile of a hero grid (HeroImageAdapter): every touch is consumed, so the tile's web content
 * neither scrolls nor takes input. Kind 1: the backdrop of the view-code modal (ViewCodeView), so
 * taps do not reach the views under the modal.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {
    public final int kind;

    public ConsumeTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 1:
            case 2:
                return true;
            default:
                return false;
        }
    }
}
