package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

import logging.LogHolder;

/**
 * The in-app web page's client (WebViewInfoFragment; GooglePayWebViewClient extends it): the
 * screen's loading state follows the page (progress while loading, hidden and refresh stopped when
 * done); a failed main-frame load shows the error page (callbackUrl, the app's
 * file:///android_asset/error.htm) instead; links go through WhiteLabelViewUtils.handleWebViewUrl
 * like the smart tiles' links. The screen is held weakly and only updated while added.
 */
public class BaseWebViewClient extends WebViewClient {
    public final String loadUrl;
    public final String callbackUrl;
    public final WeakReference<LoadingView> loadingViewRef;
    public boolean hasErrors;

    public BaseWebViewClient(String loadUrl, String callbackUrl, LoadingView loadingView) {
        this.loadUrl = loadUrl;
        this.callbackUrl = callbackUrl;
        this.loadingViewRef = new WeakReference<>(loadingView);
    }

    public final LoadingView getLoadingView() {
        LoadingView loadingView = this.loadingViewRef.get();
        return loadingView != null && loadingView.isAdded() ? loadingView : null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            return WhiteLabelViewUtils.handleWebViewUrl(view, request.getUrl());
        } catch (Exception e) {
            LogHolder.logger.error(e, "Failed to override url loading");
            return false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LoadingView loadingView = getLoadingView();
        if (loadingView != null) {
            loadingView.showProgress();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LoadingView loadingView = getLoadingView();
        if (loadingView != null) {
            loadingView.hideProgress();
            loadingView.stopSwipeRefreshing();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only a failed page load replaces the page; failed sub-resources are left to the page.
        if (request.isForMainFrame() && this.callbackUrl != null && !this.callbackUrl.equals(request.getUrl().toString())) {
            LogHolder.logger.warn("Web page load failed: %s", error.getDescription());
            this.hasErrors = true;
            view.loadUrl(this.callbackUrl);
        }
    }
}
