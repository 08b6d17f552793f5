package androidx.appcompat.widget;

import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.SiteLocatorFragment;

/**
 * The app's focus-change listener under the short name the shrinker filed it under (not AppCompat's;
 * no AppCompat class has this name). {@code owner} is the screen, {@code kind} picks the job:
 * <ul>
 * <li>1 (SiteLocatorFragment search field): when the query field gains focus the search results
 * panel is opened (SiteLocatorFragment.showSearchPanel, whose only caller this is; it does nothing
 * while the panel is already open). Losing focus leaves the panel as it is: back, a result tap or
 * the panel's own close hide it.
 * </ul>
 */
public final class b3_2 implements View.OnFocusChangeListener {
    public final Object owner;
    public final int kind;

    public b3_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 1:
                if (hasFocus) {
                    SiteLocatorFragment.showSearchPanel((SiteLocatorFragment) owner);
                }
                return;
            default:
                return;
        }
    }
}
