/*
 * Binds a nullable list of GetCityResponse items to city buttons in a RecyclerView and hands both
 * callbacks to every CityListViewHolder it creates. Each bind stores the city on the holder, sets
 * the button text and picks the highlighted or plain background from isSelected.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.cityList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.databinding.ItemCityListBinding
import com.app.foodmandu.model.response.GetCityResponse
import com.app.foodmandu.mvpArch.feature.customLocation.ViewActionInvoker
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.CityListViewHolder
import app.callbacks5.SwitchCallback

class CityListAdapter(
    private val cities: ArrayList<GetCityResponse>?,
    private val cityClickListener: ViewActionInvoker,
    private val citySelectionCallback: SwitchCallback
) :
    RecyclerView.Adapter<CityListViewHolder>() {
    /**
     * A null list counts as zero rows, so RecyclerView never asks onBindViewHolder for a position
     * in it.
     */
    override fun getItemCount(): Int = cities?.size ?: 0

    override fun onBindViewHolder(holder: CityListViewHolder, position: Int) {
        cities?.let {
            val city = it[position]
            // The holder's city is replaced on every bind, so a recycled holder never keeps the
            // city it showed before.
            holder.city = city
            holder.binding.apply {
                root.context.run {
                    btnCityName.text = city.city
                    // isSelected is nullable; only true gets the highlighted background, and both
                    // false and null get the plain one.
                    if (city.isSelected == true) btnCityName.background = getDrawable(R.drawable.bg_city_btn_highlighted)
                    else btnCityName.background = getDrawable(R.drawable.bg_city_btn)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityListViewHolder {
        val binding = ItemCityListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CityListViewHolder(binding, cityClickListener, citySelectionCallback)
    }
}
