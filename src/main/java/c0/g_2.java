package c0;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * The app's window-insets listener under the short name the shrinker filed it under. {@code owner}
 * is the screen, {@code kind} picks the job:
 * <ul>
 * <li>25 (DetailPagerFragment's ViewPager2): ViewPager2 hands insets to its first page only, so the
 * pager applies them to itself and then dispatches the same insets to every child, so each detail
 * page (BaseDetailFragment's main content) gets the cutout/system-bar insets; they count as
 * consumed when any child consumed them.
 * </ul>
 */
public final class g_2 implements OnApplyWindowInsetsListener {
    public final Object owner;
    public final int kind;

    public g_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (kind) {
            case 25:
            default: {
                WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
                if (applied.isConsumed() || !(view instanceof ViewGroup)) {
                    return applied;
                }
                ViewGroup group = (ViewGroup) view;
                boolean consumed = false;
                for (int i = 0; i < group.getChildCount(); i++) {
                    WindowInsetsCompat childResult = ViewCompat.dispatchApplyWindowInsets(group.getChildAt(i), applied);
                    if (childResult.isConsumed()) {
                        consumed = true;
                    }
                }
                return consumed ? WindowInsetsCompat.CONSUMED : applied;
            }
        }
    }
}
