package app.optin;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * Wraps a URLSpan and hands its URL, rewritten by mk.q_2.h1, to the callback. The URL is not
 * opened directly.
 */
public final class UrlClickableSpan extends ClickableSpan {
    public final yh.b_2 callback;
    public final URLSpan span;

    public UrlClickableSpan(URLSpan span, yh.b_2 callback) {
        super();
        this.span = span;
        this.callback = callback;
    }

    @Override
    public final void onClick(View widget) {
        String url = span.getURL();
        String httpsUrl = mk.q_2.h1(url, "http://", true, "https://");
        yh.b_2 callback = this.callback;
        // With a null callback a click does nothing.
        if (callback != null) {
            callback.invoke(httpsUrl);
        }
    }
}
