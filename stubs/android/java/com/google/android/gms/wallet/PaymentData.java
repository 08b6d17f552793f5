// Stand-in for Google Pay's com.google.android.gms.wallet.PaymentData (play-services-wallet, not
// served here), with the members MabWebViewFragment calls (CREATOR, toJson). The stand-in
// PaymentsClient never pays, so none is ever made here; this parcel form (the payment JSON as one
// string under the "com.google.android.gms.wallet.PaymentData" extra) is the stand-in's own.
package com.google.android.gms.wallet;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class PaymentData implements AutoResolvableResult, Parcelable {
    public static final Parcelable.Creator<PaymentData> CREATOR = new Parcelable.Creator<PaymentData>() {
        @Override
        public PaymentData createFromParcel(Parcel in) {
            return new PaymentData(in.readString());
        }

        @Override
        public PaymentData[] newArray(int size) {
            return new PaymentData[size];
        }
    };

    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public String toJson() {
        return json;
    }

    @Override
    public void putIntoIntent(Intent data) {
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        data.putExtra("com.google.android.gms.wallet.PaymentData", parcel.marshall());
        parcel.recycle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(json);
    }
}
