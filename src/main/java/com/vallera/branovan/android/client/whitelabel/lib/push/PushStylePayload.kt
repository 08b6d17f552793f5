/*
 * Carries a push notification's style type and big-picture value across Android parcels.
 * writeToParcel and CREATOR must write and read the two strings in the same order, type then
 * bigPicture, or the fields come back swapped.
 */
package com.vallera.branovan.android.client.whitelabel.lib.push

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PushStylePayload(val type: String?, val bigPicture: String?) : Parcelable {
    companion object {
        const val BIG_PICTURE_TYPE = "big_picture"

        @JvmField
        val CREATOR: Parcelable.Creator<PushStylePayload> = object : Parcelable.Creator<PushStylePayload> {
            override fun createFromParcel(parcel: Parcel) = PushStylePayload(parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<PushStylePayload>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(bigPicture)
    }
}
