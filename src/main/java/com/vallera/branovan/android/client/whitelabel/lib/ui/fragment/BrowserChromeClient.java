/*
 * Chrome client for a WebViewInfoFragment's web view that grants location requests, hosts windows
 * opened by a gesture and ends the host's refresh spinner when a page finishes loading.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import logging.LogHolder;

public final class BrowserChromeClient extends WebChromeClient {
    public final WebViewInfoFragment host;

    public BrowserChromeClient(WebViewInfoFragment webViewInfoFragment) {
        this.host = webViewInfoFragment;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        // Grants location to every origin that asks, for this request only, because the last flag
        // asks not to remember the choice.
        callback.invoke(str, true, false);
    }

    @Override
    public final boolean onCreateWindow(WebView p02, boolean z, boolean z2, Message message) {
        // Windows opened by a user gesture are handed a fresh WebView
        if (z2) {
            WebView webview = new WebView(p02.getContext());
            ((WebView.WebViewTransport) message.obj).setWebView(webview);
            // Sends the transport back so the new view is attached, and returning true reports the
            // window as created.
            message.sendToTarget();
            return true;
        }
        return super.onCreateWindow(p02, z, z2, message);
    }

    @Override
    public final void onProgressChanged(WebView webView, int i10) {
        LogHolder.logger.debug("onProgressChanged: %s", Integer.valueOf(i10));
        if (i10 >= 100) {
            this.host.stopSwipeRefreshing();
        }
    }
}
