/*
 * Holds one web tile's placeholder image, WebView and verification view, each looked up once by id
 * when the holder is created; findViewById gives null for any id missing from the layout.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mbplc.sizzlingapp.R;


public final class WebViewHolder extends RecyclerView.ViewHolder {
    public final ImageView placeholder;
    public final View verificationView;
    public final WebView webView;

    public WebViewHolder(View view) {
        super(view);
        this.placeholder = view.findViewById(R.id.fragment_heroimages_webview_tile_placeholder);
        this.webView = view.findViewById(R.id.fragment_heroimages_webview_tile);
        this.verificationView = view.findViewById(R.id.verification_view);
    }
}
