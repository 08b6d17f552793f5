/*
 * A WebView that also carries an error flag and an error message, held in public fields with
 * matching getters and setters. It does not act on them itself.
 */
package app.optin;

import android.content.Context;
import android.webkit.WebView;

public final class WebViewHolder extends WebView {
    public boolean hasSavedErrorState;
    public String errorMessage;

    public WebViewHolder(Context context) {
        // Passes the platform's default web view style attribute, with no attribute set.
        super(context, null, android.R.attr.webViewStyle);
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final boolean getHasSavedErrorState() {
        return hasSavedErrorState;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final void setHasSavedErrorState(boolean hasSavedErrorState) {
        this.hasSavedErrorState = hasSavedErrorState;
    }
}
