/*
 * Routes clicks on a WebViewInfoFragment's buttons by kind. Kind 0 calls the fragment's own
 * back-button handler. Kind 1 and every other kind fetch the fragment's
 * WebViewInfoFragmentCloseListener navigator and report a close press to it.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.view.View;

public final class WebViewClickListener implements View.OnClickListener {

    public final int kind;
    public final WebViewInfoFragment owner;

    @Override
    public void onClick(final View view) {
        // Kind 1 and the default branch act identically, so every kind other than 0 results in a
        // close.
        switch (kind) {
            case 0: {
                WebViewInfoFragment webViewInfoFragment2 = this.owner;
                int id1 = WebViewInfoFragment.DEFAULT_FLAG;
                // Back is handled on the fragment itself, while close is passed on to the
                // navigator returned by getNavigator.
                webViewInfoFragment2.onWebViewInfoFragmentBackButtonPressed();
                return;
            }
            case 1: {
                WebViewInfoFragment webViewInfoFragment1 = this.owner;
                int id = WebViewInfoFragment.DEFAULT_FLAG;
                webViewInfoFragment1.getNavigator(WebViewInfoFragmentCloseListener.class).onWebViewInfoFragmentCloseButtonPressed();
                return;
            }
            default: {
                WebViewInfoFragment webViewInfoFragment3 = this.owner;
                int id2 = WebViewInfoFragment.DEFAULT_FLAG;
                webViewInfoFragment3.getNavigator(WebViewInfoFragmentCloseListener.class).onWebViewInfoFragmentCloseButtonPressed();
                return;
            }
        }
    }

    public WebViewClickListener(WebViewInfoFragment  infoFragment, int kind) {
        this.kind = kind;
        this.owner = infoFragment;
    }


}
