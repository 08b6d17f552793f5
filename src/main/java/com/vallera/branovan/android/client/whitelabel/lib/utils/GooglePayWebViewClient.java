/*
 * Intercepts the page's request for the Google Pay script and answers it with a response whose
 * body is that script, fetched over the network, followed by the bundled googlepay_webview raw
 * resource. Every other request goes to the base client. The stored activity supplies the package
 * name used to look up the resource. The fragment is kept only through a weak reference.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.MabWebViewFragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Vector;

@Keep
public class GooglePayWebViewClient extends BaseWebViewClient {
    /**
     * Fetched as the first part of the response body; the same address is matched as a literal in
     * shouldInterceptRequest.
     */
    final String payJsUrl = "https://pay.google.com/gp/p/js/pay.js";
    private Activity activity;
    /**
     * A weak reference does not by itself keep the fragment reachable, so this client does not
     * hold it in memory.
     */
    protected final WeakReference<MabWebViewFragment> parentFragmentRef;

    public GooglePayWebViewClient(Activity activity, String loadUrl, String callbackUrl, LoadingView mLoadingView, MabWebViewFragment mainFragment) {
        super(loadUrl, callbackUrl, mLoadingView);
        this.activity = activity;
        parentFragmentRef = new WeakReference<>(mainFragment);
    }

    /**
     * On an IOException from the network fetch or stream setup, the trace is printed and null is
     * returned, which makes the WebView load the script itself.
     */
    private WebResourceResponse getWebResourceResponseFromString(Resources resources) {
        // Serves the Google Pay script followed by the bundled googlepay_webview raw resource
        try {
            Vector <InputStream> v = new Vector<InputStream>(2);
            URL url = new URL(payJsUrl);
            // The connection is wrapped by Firebase Performance instrumentation before its input
            // stream is opened.
            v.add(((URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection())).getInputStream());

            // The resource is looked up by name at run time in the activity's own package rather
            // than through a generated R constant.
            int resourceid = resources.getIdentifier("googlepay_webview", "raw", activity.getPackageName());
            InputStream mHtmlResponse = resources.openRawResource(resourceid);

            v.add(mHtmlResponse);
            Enumeration<InputStream> en = v.elements();
            // SequenceInputStream reads the network stream to its end before it starts the raw
            // resource, so the bundled code runs after pay.js.
            InputStream is = new SequenceInputStream(en);
            InputStreamReader isr = new InputStreamReader(is);
            return getUtf8EncodedWebResourceResponse(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String path = request.getUrl().toString();
        // The match ignores case but is otherwise exact, so the same URL with a query string or
        // fragment falls through to the base client.
        if (path.compareToIgnoreCase("https://pay.google.com/gp/p/js/pay.js") == 0) {
            Resources resources = view.getResources();
            return getWebResourceResponseFromString(resources);
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * The body is labelled as JavaScript in UTF-8 whatever bytes the streams actually hold.
     */
    private WebResourceResponse getUtf8EncodedWebResourceResponse(InputStream data) {
        return new WebResourceResponse("text/javascript", "UTF-8", data);
    }
}
