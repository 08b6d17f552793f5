/*
 * Runnable that does one of three jobs chosen by kind: 0 draws a smart tile's WebView into a PNG
 * in the cache, 1 passes payload to an AbstractMessageListener, and any other value opens the
 * dialer for a site's contact phone. target and payload are typed per kind (SmartTileClient and
 * WebView, listener and message, Context and Site) and cast in run. Any throwable, checked ones
 * included, leaves run unwrapped.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.vallera.branovan.android.sdk.model.Site;

import logging.LogHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ViewTask implements Runnable {
	public final int kind;
	public final Object target, payload;

	@Override
	public final void run() {
		try {
			int kind = this.kind;
			Object payload = this.payload;
			Object target = this.target;
			// 0: snapshot a loaded smart tile into the cache, 1: hand the payload to a callback, otherwise dial the site
			switch (kind) {
				case 0:
					SmartTileClient smartTileClient = (SmartTileClient) target;
					if (smartTileClient.coverView != null) {
						// Hides the cover while the live tile is shown.
						smartTileClient.coverView.setVisibility(View.GONE);
					}
					WebView webView = (WebView) payload;
					boolean hasSize = true;
					// No snapshot is taken when the view is null or has no size; the cover stays
					// hidden either way.
					if (webView == null || webView.getHeight() <= 0 || webView.getWidth() <= 0) {
						hasSize = false;
					}
					if (hasSize) {
						Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(bitmap);
						// Lays the view out at its layout-param size before drawing; the bitmap
						// itself uses the current width and height.
						webView.layout(0, 0, webView.getLayoutParams().width, webView.getLayoutParams().height);
						webView.draw(canvas);
						ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
						// PNG is lossless, so the quality of 100 has no effect.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
						byte[] bytes = byteArrayOutputStream.toByteArray();
						// Must match the name SmartTileClient reads the cover from.
						String fileName = smartTileClient.sourceUrl.replace("/", "_").replace(".", "_").replace(":", "_");
						FileOutputStream fileOutputStream = null;
						try {
							fileOutputStream = new FileOutputStream(new File(smartTileClient.context.getCacheDir(), fileName));
							fileOutputStream.write(bytes);
						} catch (Exception e) {
							// Write failures are only printed, and the task still returns
							// normally.
							e.printStackTrace();
						} finally {
							if (fileOutputStream != null) {
								try {
									fileOutputStream.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}

					}
					return;
				case 1:
					((AbstractMessageListener) target).handleMessage(payload);
					return;
				default:
					try {
						if (((Site) payload) != null) {
							String contactPhone = ((Site) payload).getContactPhone();
							if (contactPhone != null) {
								// ACTION_DIAL opens the dialer with the number filled in and does
								// not place the call; a null site, phone or context does nothing.
								Intent intent = new Intent("android.intent.action.DIAL");
								intent.setData(Uri.parse("tel:" + contactPhone.trim()));
								Context context = (Context) target;
								if (context != null) {
									context.startActivity(intent);
									return;
								}
								return;
							}
							return;
						}
						return;
					} catch (Exception e) {
						// Start failures, such as no app handling the intent, are logged.
						LogHolder.logger.error(e, "Exception when starting activity for call");
						return;
					}
			}
		} catch (Throwable throwable) {
			throw rethrowUnchecked(throwable);
		}
	}

	public ViewTask(int kind, Object target, Object payload) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	public ViewTask(Site site, Context context) {
		this.kind = 2;
		this.payload = site;
		this.target = context;
	}

	/**
	 * T is inferred as RuntimeException at the call site and the cast is erased, so the original
	 * throwable is thrown as it is; the return type only lets callers write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
