/*
 * Holds a web view grid tile's container, WebView, placeholder image and verification view, each
 * found once by id when the holder is created, so binding can reach them directly.
 */
package app.optin;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mbplc.sizzlingapp.R;

public final class WebViewTileViewHolder extends BaseViewHolder {
    public final ViewGroup webViewContainer;
    public final WebView webView;
    public final ImageView placeholderImage;
    public final View verificationView;

    public WebViewTileViewHolder(View itemView) {
        super(itemView);
        this.webViewContainer = itemView.findViewById(R.id.fragment_heroimages_grid_webview_item);
        this.webView = itemView.findViewById(R.id.fragment_heroimages_webview_tile);
        this.placeholderImage = itemView.findViewById(R.id.fragment_heroimages_webview_tile_placeholder);
        this.verificationView = itemView.findViewById(R.id.verification_view);
    }
}
