package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import logging.LogHolder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public final class SmartTileClient extends WebViewClient {
	public final ImageView coverView;
	public final Context context;
	public boolean hasErrors;
	public final String sourceUrl;
	public static final int NO_ERROR = 0;

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
		try {
			return WhiteLabelViewUtils.handleWebViewUrl(webView, webResourceRequest.getUrl());
		} catch (Exception e) {
			LogHolder.logger.error(e, "Failed to override url loading in smart tile");
			// Returning false lets the WebView load the url itself.
			return false;
		}
	}

	public final void loadCoverFromCache() {
		// the cached snapshot file is named after the source url
		String cacheFileName = this.sourceUrl.replace("/", "_").replace(".", "_").replace(":", "_");
		File file = new File(this.context.getCacheDir(), cacheFileName);
		ImageView imageView = this.coverView;
		// Without a cover view nothing happens, even when the file exists.
		if (imageView != null) {
			if (file.exists()) {
				try {
					BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
					try {
						ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
						// Reads one byte at a time; the buffered stream keeps this from costing a
						// file read per byte.
						while (true) {
							int read = bufferedInputStream.read();
							if (read == -1) {
								break;
							}
							byteArrayOutputStream.write(read);
						}
						byte[] bytes = byteArrayOutputStream.toByteArray();
						Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
						imageView.setImageBitmap(bitmap);
						imageView.setVisibility(View.VISIBLE);
						bufferedInputStream.close();
					} finally {
						try {
							bufferedInputStream.close();
						} catch (Throwable ignored) {

						}
					}
				} catch (Exception e) {
					LogHolder.logger.error(e, "Failed to load cover image for smart tile");
				}
			} else {
				// With no snapshot yet, the cover is hidden.
				imageView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);

		boolean hasErrors = this.hasErrors;
		StringBuilder sb = new StringBuilder("onPageFinished url: ");
		sb.append(url);
		sb.append(" hasErrors: ");
		sb.append(hasErrors);
		LogHolder.logger.debug(sb.toString());
		if (this.hasErrors) {
			String cacheFileName = this.sourceUrl.replace("/", "_").replace(".", "_").replace(":", "_");
			// For the error page, the cached snapshot is shown as the cover if present; otherwise
			// the web view, now showing the error page, is made visible.
			if (new File(this.context.getCacheDir(), cacheFileName).exists()) {
				loadCoverFromCache();
			} else {
				webView.setVisibility(View.VISIBLE);
			}
		} else {
			// The loaded page is shown (the full-size layout keeps it INVISIBLE until now, under
			// the cover). The snapshot runs 1500 ms later. hasErrors is not checked again, so an
			// error in that time is still captured.
			webView.setVisibility(View.VISIBLE);
			webView.postDelayed(new ViewTask(0, this, webView), 1500L);
		}
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
		LogHolder.logger.debug("onPageStarted()");
		// Loading the error page hides the web view and leaves hasErrors set, which onPageFinished
		// relies on.
		if (!"file:///android_asset/error.htm".equals(url)) {
			this.hasErrors = false;
		} else {
			webView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		boolean hasPlaceholder;
		super.onReceivedError(webView, errorCode, description, failingUrl);
		StringBuilder sb = new StringBuilder("Web view received error, code: ");
		sb.append(errorCode);
		sb.append(" description: ");
		sb.append(description);
		sb.append(" failingUrl: ");
		sb.append(failingUrl);
		LogHolder.logger.debug(sb.toString());
		this.hasErrors = true;
		String cacheFileName = this.sourceUrl.replace("/", "_").replace(".", "_").replace(":", "_");
		// hasPlaceholder is used only in the log line below.
		if (new File(this.context.getCacheDir(), cacheFileName).exists()) {
			hasPlaceholder = true;
		} else {
			hasPlaceholder = false;
		}
		LogHolder.logger.debug("Setting has errors, has placeholder: " + hasPlaceholder);

		// The error page's own start and finish callbacks then run with hasErrors still true.
		webView.loadUrl("file:///android_asset/error.htm");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		try {
			return WhiteLabelViewUtils.handleWebViewUrl(webView, Uri.parse(url));
		} catch (Exception e) {
			LogHolder.logger.error(e, "Failed to override url loading in smart tile");
			return false;
		}
	}

	public SmartTileClient(Context context, String sourceUrl, ImageView coverView) {
		this.context = context;
		this.coverView = coverView;
		this.sourceUrl = sourceUrl;
		this.hasErrors = false;
	}
}
