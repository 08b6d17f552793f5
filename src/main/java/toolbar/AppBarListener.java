package toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseDetailFragment;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment;

/**
 * App bar offset listener of the detail screens (added in BaseDetailFragment.onViewCreated,
 * removed in onDestroyView): pull-to-refresh is allowed only while the app bar is fully expanded
 * (offset 0) and the fragment is refreshable at all, so a collapsing app bar is not taken for a
 * refresh gesture.
 */
public final class AppBarListener implements AppBarLayout.OnOffsetChangedListener {
    public final BaseDetailFragment fragment;

    public AppBarListener(BaseDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        BaseFragment.setSwipeEnabled(fragment, verticalOffset == 0 && fragment.isSwipeRefreshable());
    }
}
