/*
 * Collects optional settings for a MabWebViewFragment and turns them into that fragment's argument
 * Bundle. build writes only the fields that are non-null, each under its own extra key, so an
 * unset field leaves no entry at all. equals, hashCode and toString cover the seven fields, plus
 * two slots, content and view, that are fixed at null.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.os.Bundle;

import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewFragmentBuilder {
    /**
     * Every field starts as null, meaning not set. build skips null fields rather than writing
     * defaults.
     */
    public String title = null;

    public String url = null;
    public Boolean refreshable = null;
    public Boolean usePost = null;
    public DisplayAttributes displayAttributes = null;
    public String returnUrl = null;
    public String menuKey = null;

    /**
     * Keys come from StringHelpers.getExtraKey with indexes 1, 2 and 4 to 8, and index 3 is not
     * written here. Whatever reads the arguments must use the same indexes.
     */
    public final MabWebViewFragment build() {
        MabWebViewFragment mabWebViewFragment = new MabWebViewFragment();
        Bundle bundle = new Bundle();
        String str = this.title;
        if (str != null) {
            bundle.putString(StringHelpers.getExtraKey(1), str);
        }
        String str2 = this.url;
        if (str2 != null) {
            bundle.putString(StringHelpers.getExtraKey(2), str2);
        }
        Boolean bool = this.refreshable;
        // A null Boolean writes no entry, so a reader can tell an unset value apart from an
        // explicit false by checking whether the key exists.
        if (bool != null) {
            bundle.putBoolean(StringHelpers.getExtraKey(4), ((Boolean) bool).booleanValue());
        }
        Boolean bool2 = this.usePost;
        if (bool2 != null) {
            bundle.putBoolean(StringHelpers.getExtraKey(5), bool2.booleanValue());
        }
        DisplayAttributes displayAttributes = this.displayAttributes;
        if (displayAttributes != null) {
            // putParcelable takes a Parcelable, so DisplayAttributes must implement it for this
            // call to compile.
            bundle.putParcelable(StringHelpers.getExtraKey(6), displayAttributes);
        }
        String str3 = this.returnUrl;
        if (str3 != null) {
            bundle.putString(StringHelpers.getExtraKey(7), str3);
        }
        String str4 = this.menuKey;
        if (str4 != null) {
            bundle.putString(StringHelpers.getExtraKey(8), str4);
        }
        // The arguments are attached before the fragment is returned, so they are already in place
        // when the caller adds it.
        mabWebViewFragment.setArguments(bundle);
        return mabWebViewFragment;
    }

    @Override
    public final String toString() {
        String str = this.title;
        String str2 = this.url;
        Boolean bool = this.refreshable;
        Boolean bool2 = this.usePost;
        DisplayAttributes displayAttributes = this.displayAttributes;
        String str3 = this.returnUrl;
        String str4 = this.menuKey;
        StringBuilder sb2 = new StringBuilder("WebViewFragmentBuilder(title=");
        sb2.append(str);
        sb2.append(", url=");
        sb2.append(str2);
        // content and view are printed as fixed nulls, since the builder has no such fields.
        sb2.append(", content=null, refreshable=");
        sb2.append(bool);
        sb2.append(", usePost=");
        sb2.append(bool2);
        sb2.append(", view=null, displayAttributes=");
        sb2.append(displayAttributes);
        sb2.append(", returnUrl=");
        sb2.append(str3);
        sb2.append(", menuKey=");
        return android.support.v4.media.b_2.l(sb2, str4, ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebViewFragmentBuilder)) {
            return false;
        }
        WebViewFragmentBuilder webViewFragmentBuilder = (WebViewFragmentBuilder) obj;
        // Fields are compared in declaration order with null-safe equality, so two fresh builders
        // with every field null are equal.
        if (!Intrinsics.areEqual(this.title, webViewFragmentBuilder.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, webViewFragmentBuilder.url)) {
            return false;
        }
        // content is always null
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.refreshable, webViewFragmentBuilder.refreshable)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.usePost, webViewFragmentBuilder.usePost)) {
            return false;
        }
        // view is always null
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayAttributes, webViewFragmentBuilder.displayAttributes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.returnUrl, webViewFragmentBuilder.returnUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.menuKey, webViewFragmentBuilder.menuKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.title;
        // Nine slots are folded with the multiplier 31, in the same order equals checks them, and
        // the content and view slots each add 0. Example: with only title set to a value whose
        // hash is h, the result is h times 31 to the eighth power, in int arithmetic that may
        // wrap. With every field null, the result is 0.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.url;
        int hashCode2 = (((hashCode + (str2 == null ? 0 : str2.hashCode())) * 31) + 0) * 31;
        Boolean bool = this.refreshable;
        int hashCode3 = (hashCode2 + (bool == null ? 0 : bool.hashCode())) * 31;
        Boolean bool2 = this.usePost;
        int hashCode4 = (((hashCode3 + (bool2 == null ? 0 : bool2.hashCode())) * 31) + 0) * 31;
        DisplayAttributes displayAttributes = this.displayAttributes;
        int hashCode5 = (hashCode4 + (displayAttributes == null ? 0 : displayAttributes.hashCode())) * 31;
        String str3 = this.returnUrl;
        int hashCode6 = (hashCode5 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.menuKey;
        return hashCode6 + (str4 != null ? str4.hashCode() : 0);
    }
}
