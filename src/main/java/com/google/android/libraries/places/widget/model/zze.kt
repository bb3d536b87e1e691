/*
 * Rebuilds Orientation constants from a Parcel by their stored name.
 */
package com.google.android.libraries.places.widget.model

import android.os.Parcel
import android.os.Parcelable

class zze : Parcelable.Creator<Orientation> {
    override fun createFromParcel(parcel: Parcel): Orientation {
        // Throws if the string is null or matches no constant.
        return Orientation.valueOf(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<Orientation?> {
        return arrayOfNulls(size)
    }
}
