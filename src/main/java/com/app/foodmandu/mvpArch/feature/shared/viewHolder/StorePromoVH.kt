package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.databinding.AdapterStoreBannerBinding

/**
 * One store promo card; itemCount is the promo count when the holder was made.
 */
class StorePromoVH(val binding: AdapterStoreBannerBinding, val itemCount: Int) :
    RecyclerView.ViewHolder(binding.root)
