package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

/**
 * Interface to act as a webviewInfoFragment close callback.
 */
public interface WebViewInfoFragmentCloseListener {
    /**
     * webviewinfoFragment close callback.
     */
    void onWebViewInfoFragmentCloseButtonPressed();
}
