package app.optin;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Wraps a URLSpan and hands its URL, rewritten by StringsKt.replace (http:// to https://, ignoring case), to the callback. The URL is not
 * opened directly.
 */
public final class UrlClickableSpan extends ClickableSpan {
    public final Function1 callback;
    public final URLSpan span;

    public UrlClickableSpan(URLSpan span, Function1 callback) {
        super();
        this.span = span;
        this.callback = callback;
    }

    @Override
    public final void onClick(View widget) {
        String url = span.getURL();
        String httpsUrl = StringsKt.replace(url, "http://", "https://", true);
        Function1 callback = this.callback;
        // With a null callback a click does nothing.
        if (callback != null) {
            callback.invoke(httpsUrl);
        }
    }
}
