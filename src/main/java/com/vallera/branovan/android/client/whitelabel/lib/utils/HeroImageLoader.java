/*
 * Receives a hero image payload message and forwards the payload to a WebView. On success it gzips
 * the bytes, base64-encodes them, and either POSTs them to the hero image URL or appends them to
 * that URL as a "data" query parameter. The WebView and HeroImage given at construction pick the
 * target.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;

import com.vallera.branovan.android.sdk.message.GetHeroImagePayloadMessage;
import com.vallera.branovan.android.sdk.model.HeroImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;
import timber.log.Timber;

public final class HeroImageLoader extends AbstractMessageListener {

    public final WebView webView;

    public final HeroImage heroImage;

    public HeroImageLoader(WebView webView, HeroImage bannerImage) {
        this.webView = webView;
        this.heroImage = bannerImage;
    }

    @Override
    public void handleMessage(Object message) {
        // Any other message type makes this cast throw ClassCastException, so this listener must
        // receive only hero image payload messages.
        GetHeroImagePayloadMessage payloadMessage = (GetHeroImagePayloadMessage) message;

        Timber.d("Web view end post: %s", System.currentTimeMillis());

        // Gzip and base64 encode the payload, then send it to the hero image url by POST or as a GET query parameter.
        if (payloadMessage.getType() == GetHeroImagePayloadMessage.Type.SUCCESS) {
            final byte[] bytes = payloadMessage.getPayload();
            int len = SmartTileClient.NO_ERROR;
            byte[] payload = new byte[0];
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream(bytes.length);
                OutputStream gos = new GZIPOutputStream(bos);
                gos.write(bytes);
                // The gzip trailer is written on close, so bos must be read after this call or it
                // holds a truncated stream. If compression throws, payload keeps its empty initial
                // value.
                gos.close();
                payload = bos.toByteArray();
                bos.close();
            } catch (IOException e) {
                Timber.e(e, "gzip compression failed");
            }

            String mapString = new String(bytes);
            Timber.d("Got payload: %s", mapString);

            final byte[] base64Payload = Base64.encode(payload, 0);
            if (webView != null && heroImage != null && base64Payload != null) {
                String url = heroImage.getImageUrl();
                if (heroImage.isPost()) {
                    Timber.d("Using url: %s handling as POST", url);
                    webView.postUrl(url, base64Payload);
                } else {
                    // appendQueryParameter URL-encodes the base64 text, so characters such as +
                    // and / are escaped in the GET URL.
                    url = Uri.parse(url).buildUpon().appendQueryParameter("data", new String(base64Payload)).toString();
                    Timber.d("Using url: %s handling as GET", url);
                    webView.loadUrl(url);
                }
            } else {
                Timber.w("Could not execute: webView: %s hero: %s, payload: %s", webView, heroImage,
                        base64Payload);
            }

        }
        // This runs for every message type, so a failed load is also removed from the pending
        // loads.
        HeroImageUtils.pendingLoads.remove(this);

    }

}
