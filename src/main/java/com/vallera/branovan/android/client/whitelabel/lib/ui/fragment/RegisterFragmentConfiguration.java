/*
 * Immutable, parcelable settings for a registration screen. They say which fields to show and
 * which to require, and carry optional texts and button titles, flags that hide the close button,
 * the logout button and the section headers, and an optional continue-with-hero key with its
 * display attributes. Value equality, hashing and the text form cover all ten fields. Writing to a
 * parcel follows a fixed field order that the shared creator has to read back in the same order,
 * so adding or moving a field means changing both.
 */
package com.vallera.branovan.android.client.whitelabel.lib.ui.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallera.branovan.android.client.whitelabel.lib.utils.DisplayAttributes;

import kotlin.jvm.internal.Intrinsics;
import parcel.ParcelCreator;

import java.util.List;

public final class RegisterFragmentConfiguration implements Parcelable {
    /**
     * Recreating instances is left to a shared ParcelCreator, which must read the fields in the
     * order writeToParcel writes them.
     */
    public static final Parcelable.Creator<RegisterFragmentConfiguration> CREATOR = new ParcelCreator(9);
    public final String bannerButtonTitle;
    public final DisplayAttributes continueWithHeroDisplayAttributes;
    public final String continueWithHeroKey;
    public final boolean hideCloseButton;
    public final boolean hideLogoutButton;
    public final boolean hideSectionHeaders;
    /**
     * Raw list written with writeStringList, so its entries must be strings.
     */
    public final List mandatoryFields;
    public final String message;
    public final List registrationFields;
    public final String saveButtonTitle;

    public RegisterFragmentConfiguration(List registrationFields, List mandatoryFields, String str, boolean z, boolean z2, String str2, DisplayAttributes displayAttributes, String str3, String str4, boolean z3) {
        // Only the two lists are checked for null; every other reference field may be null.
        Intrinsics.checkNotNullParameter(registrationFields, "registrationFields");
        Intrinsics.checkNotNullParameter(mandatoryFields, "mandatoryFields");
        this.registrationFields = registrationFields;
        this.mandatoryFields = mandatoryFields;
        this.message = str;
        this.hideCloseButton = z;
        this.hideLogoutButton = z2;
        this.continueWithHeroKey = str2;
        this.continueWithHeroDisplayAttributes = displayAttributes;
        this.bannerButtonTitle = str3;
        this.saveButtonTitle = str4;
        this.hideSectionHeaders = z3;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegisterFragmentConfiguration)) {
            return false;
        }
        RegisterFragmentConfiguration registerFragmentConfiguration = (RegisterFragmentConfiguration) obj;
        // Lists and nullable fields compare through Intrinsics.areEqual, which accepts nulls,
        // while booleans compare directly.
        return Intrinsics.areEqual(this.registrationFields, registerFragmentConfiguration.registrationFields) && Intrinsics.areEqual(this.mandatoryFields, registerFragmentConfiguration.mandatoryFields) && Intrinsics.areEqual(this.message, registerFragmentConfiguration.message) && this.hideCloseButton == registerFragmentConfiguration.hideCloseButton && this.hideLogoutButton == registerFragmentConfiguration.hideLogoutButton && Intrinsics.areEqual(this.continueWithHeroKey, registerFragmentConfiguration.continueWithHeroKey) && Intrinsics.areEqual(this.continueWithHeroDisplayAttributes, registerFragmentConfiguration.continueWithHeroDisplayAttributes) && Intrinsics.areEqual(this.bannerButtonTitle, registerFragmentConfiguration.bannerButtonTitle) && Intrinsics.areEqual(this.saveButtonTitle, registerFragmentConfiguration.saveButtonTitle) && this.hideSectionHeaders == registerFragmentConfiguration.hideSectionHeaders;
    }

    @Override
    public final int hashCode() {
        // Uses a 31-multiplier chain over the fields in constructor order, where a null field adds
        // 0 and a true flag adds 1. With two empty lists (List hash 1), the first step gives (1 +
        // 1·31)·31 = 992. Later steps may overflow and wrap, which is harmless for a hash.
        int hashCode = (this.mandatoryFields.hashCode() + (this.registrationFields.hashCode() * 31)) * 31;
        String str = this.message;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        int i11 = (hashCode2 + (this.hideCloseButton ? 1 : 0)) * 31;
        int i13 = (i11 + (this.hideLogoutButton ? 1 : 0)) * 31;
        String str2 = this.continueWithHeroKey;
        int hashCode3 = (i13 + (str2 == null ? 0 : str2.hashCode())) * 31;
        DisplayAttributes displayAttributes = this.continueWithHeroDisplayAttributes;
        int hashCode4 = (hashCode3 + (displayAttributes == null ? 0 : displayAttributes.hashCode())) * 31;
        String str3 = this.bannerButtonTitle;
        int hashCode5 = (hashCode4 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.saveButtonTitle;
        int hashCode6 = (hashCode5 + (str4 == null ? 0 : str4.hashCode())) * 31;
        return hashCode6 + (this.hideSectionHeaders ? 1 : 0);
    }

    @Override
    public final String toString() {
        List list = this.registrationFields;
        List list2 = this.mandatoryFields;
        String str = this.message;
        boolean z = this.hideCloseButton;
        boolean z2 = this.hideLogoutButton;
        String str2 = this.continueWithHeroKey;
        DisplayAttributes displayAttributes = this.continueWithHeroDisplayAttributes;
        String str3 = this.bannerButtonTitle;
        String str4 = this.saveButtonTitle;
        boolean z3 = this.hideSectionHeaders;
        // Produces text such as RegisterFragmentConfiguration(registrationFields=[],
        // mandatoryFields=[], message=null, ...).
        StringBuilder sb2 = new StringBuilder();
        sb2.append("RegisterFragmentConfiguration(registrationFields=");
        sb2.append(list);
        sb2.append(", mandatoryFields=");
        sb2.append(list2);
        sb2.append(", message=");
        sb2.append(str);
        sb2.append(", hideCloseButton=");
        sb2.append(z);
        sb2.append(", hideLogoutButton=");
        sb2.append(z2);
        sb2.append(", continueWithHeroKey=");
        sb2.append(str2);
        sb2.append(", continueWithHeroDisplayAttributes=");
        sb2.append(displayAttributes);
        sb2.append(", bannerButtonTitle=");
        sb2.append(str3);
        sb2.append(", saveButtonTitle=");
        sb2.append(str4);
        sb2.append(", hideSectionHeaders=");
        sb2.append(z3);
        sb2.append(")");
        return sb2.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i10) {
        // This field order is the wire format: two string lists, message, two flags as ints, hero
        // key, attributes, two titles, then the last flag.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeStringList(this.registrationFields);
        parcel.writeStringList(this.mandatoryFields);
        parcel.writeString(this.message);
        boolean z = this.hideCloseButton;
        int i11 = 1;
        // Booleans are written as 1 for true and 0 for false.
        parcel.writeInt(z ? 1 : 0);
        parcel.writeInt(this.hideLogoutButton ? 1 : 0);
        parcel.writeString(this.continueWithHeroKey);
        DisplayAttributes displayAttributes = this.continueWithHeroDisplayAttributes;
        // A 0 or 1 marker comes before the optional attributes so a reader knows whether to read
        // them.
        if (displayAttributes == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            displayAttributes.writeToParcel(parcel, i10);
        }
        parcel.writeString(this.bannerButtonTitle);
        parcel.writeString(this.saveButtonTitle);
        // i11 starts at 1 and drops to 0 when headers are shown, which gives the same 1/0 encoding
        // as the other flags.
        if (!this.hideSectionHeaders) {
            i11 = 0;
        }
        parcel.writeInt(i11);
    }
}
