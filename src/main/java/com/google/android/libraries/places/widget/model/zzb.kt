/*
 * Rebuilds AutocompleteListDensity constants from a Parcel by their stored name.
 */
package com.google.android.libraries.places.widget.model

import android.os.Parcel
import android.os.Parcelable

class zzb : Parcelable.Creator<AutocompleteListDensity> {
    override fun createFromParcel(parcel: Parcel): AutocompleteListDensity {
        // Throws if the string is null or names no constant.
        return AutocompleteListDensity.valueOf(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<AutocompleteListDensity?> {
        return arrayOfNulls(size)
    }
}
