/*
 * A clickable text span for the welcome screen that forwards a tap to the welcome navigator,
 * choosing the target from the link type fixed at construction.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.text.style.ClickableSpan;
import android.view.View;

public final class WelcomeLinkSpan extends ClickableSpan {
    public final WelcomeFragment host;
    public final int linkType;

    // Link type 0 opens the terms and conditions, any other the privacy policy.
    @Override
    public final void onClick(View view) {
        int linkType = this.linkType;
        WelcomeFragment welcomeFragment = this.host;
        switch (linkType) {
            case 0: {
                welcomeFragment.getNavigator(WelcomeNavigator.class).onWelcomeTermsAndConditionsClicked();
                return;
            }
            default: {
                welcomeFragment.getNavigator(WelcomeNavigator.class).onWelcomePrivacyPolicyClicked();
                return;
            }
        }
    }

    /**
     * The fragment is kept only so that its navigator can be looked up when the span is clicked.
     */
    public WelcomeLinkSpan(WelcomeFragment fragment, int type) {
        super();
        this.linkType = type;
        this.host = fragment;
    }
}
