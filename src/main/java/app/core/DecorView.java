/*
 * A content frame that gives its AppDelegate first say on key events, and that closes the
 * delegate's panel 0 when a touch starts outside its bounds.
 */
package app.core;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;

public final class DecorView extends ContentFrameLayout {
    public final AppDelegate delegate;

    public DecorView(AppDelegate delegate, ContextThemeWrapper context) {
        super(context, null);
        this.delegate = delegate;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Normal dispatch runs only when the delegate returns false.
        return this.delegate.handleKeyEvent(event) ? true : super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN. Points up to 5 px beyond an edge still count as inside, so on a
        // 100 px wide view x = 105 is inside and x = 106 is outside.
        if(event.getAction() == 0) {
            int x = (int)event.getX();
            int y = (int)event.getY();
            boolean outside;
            if(x >= -5 && y >= -5 && x <= this.getWidth() + 5 && y <= this.getHeight() + 5) {
                outside = false;
            } else {
                outside = true;
            }

            if(outside) {
                AppDelegate owner = this.delegate;
                owner.closePanel(owner.getPanel(0), true);
                // Returning true intercepts the gesture, so child views do not receive it.
                return true;
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final void setBackgroundResource(int resource) {
        // Loads the drawable through AppCompatResources, so drawables that AppCompat handles, such
        // as vectors, load on older platforms too.
        this.setBackgroundDrawable(AppCompatResources.getDrawable(this.getContext(), resource));
    }
}
