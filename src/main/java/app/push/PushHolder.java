/*
 * Carries the parts of a push message that the app needs to open a screen or show a notification:
 * target screen, action, texts, counters, site key, post and dialog flags, an originator code and
 * an optional style. The factory methods build holders for plain screen navigation. copy derives a
 * variant that keeps only the fields chosen by a bitmask and fills the rest from arguments or
 * defaults. equals and hashCode cover all thirteen fields, and writeToParcel flattens them in a
 * fixed order so the holder can travel in an Intent extra.
 */
package app.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallera.branovan.android.client.whitelabel.lib.push.PushStylePayload;
import com.vallera.branovan.android.sdk.model.HeroImageScreen;

import java.util.Locale;

import enums.IntEnums;
import kotlin.jvm.internal.Intrinsics;
import parcel.ParcelCreator;

import android.support.v4.media.b_2;

public final class PushHolder implements Parcelable {
    /**
     * Android rebuilds parcelled instances through this static CREATOR, and whatever it reads must
     * consume values in exactly the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<PushHolder> CREATOR = new ParcelCreator(6);
    public final String action;
    public final Integer badgeCount;
    public final boolean isPost;
    public final String message;
    /**
     * Stored as a plain int code, which hashCode, toString and writeToParcel each convert through
     * a helper. The push handler sets 1, and the secondary constructor sets 2 when mask bit 2048
     * is on.
     */
    public final int originator;
    public final Integer pointsTotal;
    /**
     * hashCode dereferences this without a null check, so every construction path must supply a
     * non-null value. The factories and the push handler substitute an empty string for a missing
     * one.
     */
    public final String resource;
    public final String screen;
    public final String screenTitle;
    public final String siteKey;
    public final PushStylePayload style;
    public final String title;
    public final boolean requireDialog;

    /**
     * Arguments map positionally onto fields in the order screen, action, title, screenTitle,
     * resource, message, badgeCount, pointsTotal, siteKey, isPost, requireDialog, originator,
     * style. This differs from the field declaration order, so swapping same-typed arguments still
     * compiles.
     */
    public PushHolder(String str, String str2, String str3, String str4, String str5, String str6, Integer num, Integer num2, String str7, boolean z, boolean z2, int i, PushStylePayload pushStylePayload) {
        this.screen = str;
        this.action = str2;
        this.title = str3;
        this.screenTitle = str4;
        this.resource = str5;
        this.message = str6;
        this.badgeCount = num;
        this.pointsTotal = num2;
        this.siteKey = str7;
        this.isPost = z;
        this.requireDialog = z2;
        this.originator = i;
        this.style = pushStylePayload;
    }

    // Each set bit of the mask keeps the matching field of the source holder.
    public static PushHolder copy(PushHolder pushHolder, String str, String str2, boolean z, int i) {
        // Only bits 1, 16 and 1024 fall back to arguments (screen, resource and requireDialog),
        // and a clear bit for any other field yields null, false or 0. Example: 7167 is 8191 with
        // only bit 1024 cleared, so every field is copied except requireDialog, which takes z.
        int i2;
        String str3;
        if ((i & 1) != 0) {
            str = pushHolder.screen;
        }
        String str4 = str;
        String str5 = (i & 2) != 0 ? pushHolder.action : null;
        String str6 = (i & 4) != 0 ? pushHolder.title : null;
        String str7 = (i & 8) != 0 ? pushHolder.screenTitle : null;
        if ((i & 16) != 0) {
            str3 = pushHolder.resource;
        } else {
            str3 = str2;
        }
        String str8 = (i & 32) != 0 ? pushHolder.message : null;
        Integer num = (i & 64) != 0 ? pushHolder.badgeCount : null;
        Integer num2 = (i & 128) != 0 ? pushHolder.pointsTotal : null;
        String str9 = (i & 256) != 0 ? pushHolder.siteKey : null;
        boolean z2 = (i & 512) != 0 ? pushHolder.isPost : false;
        boolean z3 = (i & 1024) != 0 ? pushHolder.requireDialog : z;
        if ((i & 2048) != 0) {
            i2 = pushHolder.originator;
        } else {
            i2 = 0;
        }
        PushStylePayload pushStylePayload = (i & 4096) != 0 ? pushHolder.style : null;
        pushHolder.getClass();
        return new PushHolder(str4, str5, str6, str7, str3, str8, num, num2, str9, z2, z3, i2, pushStylePayload);
    }

    public static final PushHolder forHeroImageScreen(HeroImageScreen heroImageScreen, String str) {
        // Locale.ENGLISH keeps the lowercase screen name independent of the device locale.
        String lowerCase = heroImageScreen.name().toLowerCase(Locale.ENGLISH);
        if (str == null) {
            str = "";
        }
        // Mask 7680 sets bits 512 and 2048, plus 1024 and 4096, which that constructor ignores.
        // The result has isPost false, originator 2, requireDialog false, and null counters and
        // style.
        return new PushHolder(lowerCase, null, null, null, str, null, null, false, 0, 7680);
    }

    public static final PushHolder forScreenName(String str) {
        // Same defaults as forHeroImageScreen, with an empty resource and the screen name passed
        // through as given, not lowercased.
        return new PushHolder(str, null, null, null, "", null, null, false, 0, 7680);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares all thirteen fields in the order hashCode combines them, treating two null
        // references as equal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PushHolder)) {
            return false;
        }
        PushHolder pushHolder = (PushHolder) obj;
        if (!Intrinsics.areEqual(this.screen, pushHolder.screen)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.action, pushHolder.action)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, pushHolder.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.screenTitle, pushHolder.screenTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resource, pushHolder.resource)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, pushHolder.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.badgeCount, pushHolder.badgeCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pointsTotal, pushHolder.pointsTotal)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.siteKey, pushHolder.siteKey)) {
            return false;
        }
        if (this.isPost != pushHolder.isPost) {
            return false;
        }
        if (this.requireDialog != pushHolder.requireDialog) {
            return false;
        }
        if (this.originator != pushHolder.originator) {
            return false;
        }
        return Intrinsics.areEqual(this.style, pushHolder.style);
    }

    @Override
    public final int hashCode() {
        String str = this.screen;
        // A 31-multiplier fold over the fields: null references add 0, booleans add 1 or 0, and
        // the originator contributes through IntEnums.ordinal rather than its raw value.
        int i = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.action;
        int i2 = (i + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.title;
        int i3 = (i2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.screenTitle;
        int i4 = (i3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        int hashCode2 = (i4 + this.resource.hashCode()) * 31;
        String str5 = this.message;
        int hashCode3 = (hashCode2 + (str5 == null ? 0 : str5.hashCode())) * 31;
        Integer num = this.badgeCount;
        int hashCode4 = (hashCode3 + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.pointsTotal;
        int hashCode5 = (hashCode4 + (num2 == null ? 0 : num2.hashCode())) * 31;
        String str6 = this.siteKey;
        int hashCode6 = (hashCode5 + (str6 == null ? 0 : str6.hashCode())) * 31;
        int i5 = (hashCode6 + (this.isPost ? 1 : 0)) * 31;
        int i6 = (i5 + (this.requireDialog ? 1 : 0)) * 31;
        int d = (IntEnums.ordinal(this.originator) + i6) * 31;
        PushStylePayload pushStylePayload = this.style;
        return d + (pushStylePayload != null ? pushStylePayload.hashCode() : 0);
    }

    public final boolean isBigPicture() {
        String str;
        PushStylePayload pushStylePayload = this.style;
        if (pushStylePayload != null) {
            str = pushStylePayload.getType();
        } else {
            str = null;
        }
        // A missing style and a style with a null type both give false, since areEqual tolerates
        // null. The push handler uses this to choose how to copy the holder before building a
        // notification.
        return Intrinsics.areEqual("big_picture", str);
    }

    @Override
    public final String toString() {
        // Null fields print as null, and the originator is rendered through a helper instead of as
        // its int.
        return "PushHolder(screen=" + ((Object) this.screen) + ", action=" + ((Object) this.action) + ", title=" + ((Object) this.title) + ", screenTitle=" + ((Object) this.screenTitle) + ", resource=" + this.resource + ", message=" + ((Object) this.message) + ", badgeCount=" + this.badgeCount + ", pointsTotal=" + this.pointsTotal + ", siteKey=" + ((Object) this.siteKey) + ", isPost=" + this.isPost + ", requireDialog=" + this.requireDialog + ", originator=" + b_2.G(this.originator) + ", style=" + this.style + ')';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.screen);
        parcel.writeString(this.action);
        parcel.writeString(this.title);
        parcel.writeString(this.screenTitle);
        parcel.writeString(this.resource);
        parcel.writeString(this.message);
        // Nullable Integers are written as a presence flag, either 1 followed by the value or just
        // 0, so a reader can restore null. Booleans go out as 1 or 0.
        if (this.badgeCount == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.badgeCount.intValue());
        }
        if (this.pointsTotal == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.pointsTotal.intValue());
        }
        parcel.writeString(this.siteKey);
        parcel.writeInt(this.isPost ? 1 : 0);
        parcel.writeInt(this.requireDialog ? 1 : 0);
        // The originator is written as a string, not an int, so the reading side must convert it
        // back.
        parcel.writeString(b_2.A(this.originator));
        if (this.style == null) {
            parcel.writeInt(0);
            // With no style only the 0 flag is written, so the parcel ends here.
            return;
        }
        parcel.writeInt(1);
        this.style.writeToParcel(parcel, i);
    }

    public PushHolder(String str, String str2, String str3, String str4, String str5, String str6, String str7, boolean z, int i, int i2) {
        // Bits 512 and 2048 of the mask override isPost with false and originator with 2.
        // badgeCount, pointsTotal and style are always null here, and requireDialog is always
        // false.
        this(str, str2, str3, str4, str5, str6, null, null, str7, (i2 & 512) != 0 ? false : z, false, (i2 & 2048) != 0 ? 2 : i, null);
    }
}
