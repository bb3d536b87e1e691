/*
 * Binds one city row. city is a mutable field set from outside, and a throttled row click passes
 * its coordinates to onLocationSelected, then this holder's position to onButtonSelected.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import androidx.recyclerview.widget.RecyclerView
import app.callbacks5.SwitchCallback
import com.app.foodmandu.databinding.ItemCityListBinding
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.response.GetCityResponse
import com.app.foodmandu.mvpArch.feature.customLocation.ViewActionInvoker
import com.app.foodmandu.util.extensions.setThrottledClickListener

class CityListViewHolder(val binding: ItemCityListBinding, val onLocationSelected: ViewActionInvoker, val onButtonSelected: SwitchCallback) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Starts as an empty GetCityResponse, so a click before assignment sends that default's
     * coordinates.
     */
    var city: GetCityResponse = GetCityResponse()

    init {
        binding.mainLayout.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                onLocationSelected.invoke(city.locationLat, city.locationLng)
                // Read at click time, so the position follows moves; it is NO_POSITION (-1) for an
                // unbound holder.
                onButtonSelected.invoke(absoluteAdapterPosition)
            }
        })
    }
}
