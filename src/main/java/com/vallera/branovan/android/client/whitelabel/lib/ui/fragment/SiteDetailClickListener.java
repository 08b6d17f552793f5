/*
 * Handles two clicks on the site detail screen. Mode 0 asks the fragment's SiteDetailListener
 * navigator to navigate to the site; any other mode builds a ViewTask from the site and context
 * and posts it to the main thread.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.content.Context;
import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.utils.ViewTask;
import com.vallera.branovan.android.client.whitelabel.lib.utils.WhiteLabelViewUtils;
import com.vallera.branovan.android.sdk.model.Site;

public final class SiteDetailClickListener implements View.OnClickListener {

    public final int mode;
    public final SiteDetailFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (mode) {
        case 0:
            String tag = SiteDetailFragment.SITE_KEY;
            this.fragment.getNavigator(SiteDetailListener.class).onSiteDetailNavigateToSiteClicked(this.fragment.site);
            return;
        default:
            Site site = this.fragment.site;
            Context context = this.fragment.getContext();
            // The site and context are captured at click time, and the task runs later on the main
            // thread.
            WhiteLabelViewUtils.runOnMainThread(new ViewTask(site, context));
            return;
        }
    }

    public SiteDetailClickListener(SiteDetailFragment siteDetailFragment, int i) {
        this.mode = i;
        this.fragment = siteDetailFragment;
    }
}
