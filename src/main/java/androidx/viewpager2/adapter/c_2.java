package androidx.viewpager2.adapter;

import androidx.viewpager2.widget.ViewPager2;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.DetailPagerFragment;
import com.vallera.branovan.android.client.whitelabel.lib.utils.Displayable;
import com.vallera.branovan.android.client.whitelabel.lib.utils.ViewPagerPositionSaver;

/**
 * The app's page-change callback under the short name the shrinker filed it under (project code,
 * not ViewPager2's; no ViewPager2 class has this name). kind picks the owner:
 * <ul>
 * <li>2 (DetailPagerFragment, registered on its pager): the page now shown is marked viewed, as
 * the fragment does for the first page (AppPreferences.setLastDetailKey with the item's key).
 * <li>3 (ViewPagerPositionSaver, which forwards its onPageSelected): the welcome image of the
 * shown page is stored (savePage).
 * </ul>
 */
public final class c_2 extends ViewPager2.OnPageChangeCallback {
    public final Object owner;
    public final int kind;

    public c_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.kind) {
            case 2: {
                DetailPagerFragment fragment = (DetailPagerFragment) this.owner;
                if (fragment.dataSource != null && fragment.getApp() != null) {
                    Displayable item = fragment.dataSource.getItem(position);
                    if (item != null) {
                        fragment.getApp().prefs.setLastDetailKey(item.getKey());
                    }
                }
                return;
            }
            case 3:
                ((ViewPagerPositionSaver) this.owner).savePage(position);
                return;
            default:
                return;
        }
    }
}
