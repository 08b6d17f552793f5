package com.vallera.branovan.android.client.whitelabel.lib.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.optin.ThemedTextStyler;
import kotlin.jvm.functions.Function1;

import logging.LogHolder;

/**
 * Text view that takes its colours, text, hint and typeface from the theme through
 * ThemedTextStyler, reading the themedBackgroundColorKey/themedTextColorKey attributes.
 */
public class ThemedTextView extends TextView {

    public final ThemedTextStyler styler;

    /**
     * Called with the URL of a tapped link instead of opening it; null keeps plain text.
     */
    public Function1 linkClickListener;

    public ThemedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        styler = new ThemedTextStyler(context);
        styler.readAttributes(attrs);
        styler.applyTextStyle(this);
    }

    /**
     * Web links in the current and later text become clickable and are handed to the listener.
     */
    public void setLinkClickListener(Function1 listener) {
        this.linkClickListener = listener;
        setText(getText(), BufferType.SPANNABLE);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The super constructor sets text before the listener field exists; that text stays plain.
        if (linkClickListener == null || text == null) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // Links already in the text (from HTML, or linked before) are kept; plain text gets its
        // web URLs linked.
        if (spannable.getSpans(0, spannable.length(), ClickableSpan.class).length == 0) {
            Linkify.addLinks(spannable, Linkify.WEB_URLS);
        }
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            spannable.setSpan(new LinkSpan(span.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(spannable, BufferType.SPANNABLE);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Sets the text size in pixels, leaving the view alone when it already has that size, so a
     * layout listener can call this on every pass without looping.
     */
    public void setAutoTextSize(float size) {
        if (getTextSize() != size) {
            LogHolder.logger.debug("Auto text size %s -> %s", getTextSize(), size);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * Hands the link's URL to the view's current listener.
     */
    public final class LinkSpan extends ClickableSpan {
        public final String url;

        public LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Function1 listener = linkClickListener;
            if (listener != null) {
                listener.invoke(url);
            }
        }
    }
}
