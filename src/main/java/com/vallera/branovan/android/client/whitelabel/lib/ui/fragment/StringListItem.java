/*
 * Immutable list row of up to five strings that can travel in a Parcel and compares by value. Only
 * text must be non-null; the other four may be null, and equals, hashCode and toString each cover
 * every field.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class StringListItem implements ListItem, Parcelable {

    public final String text;

    public final String key;

    public final String subText;

    public final String accessoryText;

    public final String filterableContent;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields are written in declaration order, so the creator must read text, key, subText,
        // accessoryText and filterableContent back in that same order.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(text);
        out.writeString(key);
        out.writeString(subText);
        out.writeString(accessoryText);
        out.writeString(filterableContent);
    }

    public static final Parcelable.Creator<StringListItem> CREATOR = new parcel.ParcelCreator(8);

    public StringListItem(String text, String key, String subText, String accessoryText, String filterableContent) {
        // A null text throws at once, which lets hashCode call text.hashCode without a null check.
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.key = key;
        this.subText = subText;
        this.accessoryText = accessoryText;
        this.filterableContent = filterableContent;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringListItem)) {
            return false;
        }
        StringListItem stringListItem = (StringListItem) obj;
        // Intrinsics.areEqual treats two nulls as equal, so rows whose optional fields are both
        // null still match.
        if (!Intrinsics.areEqual(this.text, stringListItem.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.key, stringListItem.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subText, stringListItem.subText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accessoryText, stringListItem.accessoryText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.filterableContent, stringListItem.filterableContent)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StringListItem(text=");
        sb.append(this.text);
        sb.append(", key=");
        sb.append(this.key);
        sb.append(", subText=");
        sb.append(this.subText);
        sb.append(", accessoryText=");
        sb.append(this.accessoryText);
        sb.append(", filterableContent=");
        return android.support.v4.media.b_2.l(sb, this.filterableContent, ")");
    }

    /**
     * Only bit 2 of mask matters: when it is set, key is dropped to null. subText, accessoryText
     * and filterableContent are always null. For example mask 2 gives (str, null) and mask 0 gives
     * (str, key).
     */
    public StringListItem(String str, String key, int mask) {
        this(str, (mask & 2) != 0 ? null : key, null, null, null);
    }

    /**
     * Combines the fields with multiplier 31, counting a null field as 0, so items that are equal
     * under equals hash alike.
     */
    public final int hashCode() {
        int hashCode = this.text.hashCode() * 31;
        String str = this.key;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.subText;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.accessoryText;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.filterableContent;
        return hashCode4 + (str4 != null ? str4.hashCode() : 0);
    }
}
