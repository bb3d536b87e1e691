/*
 * Reads an AutocompleteUiCustomization from a Parcel, and the four reads must follow the writer's
 * field order exactly.
 */
package com.google.android.libraries.places.widget.model

import android.os.Parcel
import android.os.Parcelable

class zzc : Parcelable.Creator<AutocompleteUiCustomization> {
    override fun createFromParcel(parcel: Parcel): AutocompleteUiCustomization {
        // A nonzero int flag means the nested density follows, and zero yields null without
        // reading further for it.
        val listDensity = if (parcel.readInt() != 0) AutocompleteListDensity.CREATOR.createFromParcel(parcel) else null
        val hintText = parcel.readString()
        // The icon uses the same flag scheme.
        val clearButtonIcon = if (parcel.readInt() != 0) AutocompleteUiIcon.CREATOR.createFromParcel(parcel) else null
        return AutocompleteUiCustomization(listDensity, hintText, clearButtonIcon, parcel.readString())
    }

    override fun newArray(size: Int): Array<AutocompleteUiCustomization?> {
        return arrayOfNulls(size)
    }
}
