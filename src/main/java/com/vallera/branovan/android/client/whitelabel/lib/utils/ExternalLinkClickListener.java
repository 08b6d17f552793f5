package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vallera.branovan.android.client.whitelabel.lib.ui.activity.MembershipCardActivity;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.BaseFragment;

import java.lang.ref.WeakReference;

/**
 * {@link View.OnClickListener} implementation for handling external links inside the application.
 * 
 */
public final class ExternalLinkClickListener implements View.OnClickListener {

    /**
     * Resource.
     */
    public final Displayable resource;
    /**
     * The hosting activity, when created for a link.
     */
    public final WeakReference<MembershipCardActivity> activityRef;
    /**
     * The fragment {@link ExternalLinkClickListener} is placed on.
     */
    public final WeakReference<BaseFragment> fragmentRef;
    /**
     * URL to open, when created for a link.
     */
    public final String url;

    /**
     * Create new {@link ExternalLinkClickListener} for a resource.
     * 
     * @param fragment Fragment the listener is displayed in.
     * @param resource Resource related.
     */
    public ExternalLinkClickListener(BaseFragment fragment, Displayable resource) {
        // Exactly one of fragmentRef and activityRef is set, depending on the constructor. onClick
        // branches on which it is.
        this.fragmentRef = new WeakReference<BaseFragment>(fragment);
        this.resource = resource;
        this.activityRef = null;
        this.url = null;
    }

    /**
     * Create new {@link ExternalLinkClickListener} for a link.
     * 
     * @param activity Activity the listener is displayed in.
     * @param url Link related.
     */
    public ExternalLinkClickListener(MembershipCardActivity activity, String url) {
        this.activityRef = new WeakReference<MembershipCardActivity>(activity);
        this.url = url;
        this.fragmentRef = null;
        this.resource = null;
    }

    /**
     * Opens the passbook URL of the resource, or the link URL, as applicable.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        if (this.fragmentRef != null) {
            BaseFragment fragment = this.fragmentRef.get();
            // Skipped if the fragment is collected or detached. Starting an activity from a
            // detached fragment throws IllegalStateException.
            if (fragment != null && fragment.isAdded()) {
                Displayable resource = this.resource;

                if (resource != null && (resource.isOffer() || resource.isLoyaltyScheme())) {
                    String passbookUrl = resource.getPassbookUrl2();

                    // Only a non-empty passbook URL opens a viewer.
                    if (passbookUrl != null && passbookUrl.length() > 0) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(passbookUrl));
                    }

                    if (intent != null) {
                        fragment.startActivity(intent);
                    }
                }
                // Tracked on every click while the fragment is added, even when the resource is
                // null, of another kind, or has no passbook URL.
                fragment.getApp().notifier.logEvent(AnalyticsEvent.RESOURCE_ADD_TO_GOOGLE_WALLET, resource);
            }
        }
        else if (this.activityRef != null) {
            String url = this.url;
            // A blank link does nothing, not even a check on the activity.
            if (!CommonUtils.isBlankString(url)) {
                Activity activity = this.activityRef.get();

                if (activity != null) {
                    if (url != null && url.length() > 0) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    }

                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                }
            }
        }
    }
}
