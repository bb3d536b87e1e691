/*
 * Rebuilds an AutocompleteUiIcon from a Parcel whose whole payload is one int passed to its
 * constructor, and newArray gives an all-null array.
 */
package com.google.android.libraries.places.widget.model

import android.os.Parcel
import android.os.Parcelable

class zzd : Parcelable.Creator<AutocompleteUiIcon> {
    override fun createFromParcel(parcel: Parcel): AutocompleteUiIcon {
        return AutocompleteUiIcon(parcel.readInt())
    }

    override fun newArray(size: Int): Array<AutocompleteUiIcon?> {
        return arrayOfNulls(size)
    }
}
