// Stand-in for the Places SDK's AutocompleteSupportFragment (absent from the served SDK 6): keeps the fields and the listener; it offers no search.
package com.google.android.libraries.places.widget

import androidx.fragment.app.Fragment
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener

open class AutocompleteSupportFragment : Fragment() {
    private var placeFields: List<Place.Field> = emptyList()
    private var listener: PlaceSelectionListener? = null

    fun setPlaceFields(placeFields: List<Place.Field>): AutocompleteSupportFragment {
        this.placeFields = placeFields
        return this
    }

    fun setOnPlaceSelectedListener(listener: PlaceSelectionListener?) {
        this.listener = listener
    }
}
