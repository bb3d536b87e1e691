/*
 * Shows a fixed list of image URLs in a RecyclerView, one item per URL, and loads each URL with
 * Glide on bind. New rows are inflated from item_vendor_rating_image using the hosting activity as
 * context. The listener is passed to each view holder and is not used here.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.vendorRating

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.vendorRating.VendorRatingImagesViewHolder
import com.app.foodmandu.mvpArch.feature.vendorRating.VendorRatingActivity
import com.bumptech.glide.Glide
import app.feature.misc.ScreenActionFunction

class VendorRatingImagesAdapter(
    private val context: VendorRatingActivity,
    private val imageUrls: ArrayList<String>,
    private val listener: ScreenActionFunction
) : RecyclerView.Adapter<VendorRatingImagesViewHolder>() {

    override fun getItemCount(): Int {
        return imageUrls.size
    }

    override fun onBindViewHolder(holder: VendorRatingImagesViewHolder, position: Int) {
        holder.apply {
            val imageUrl = imageUrls[position]
            // The image view is looked up by id on every bind, and Glide's new load replaces
            // whatever the recycled row was showing.
            Glide.with(
                itemView.context
            )
                .load(imageUrl)
                .into(
                    itemView.findViewById<ImageView>(R.id.image)
                )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VendorRatingImagesViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_vendor_rating_image, parent, false)
        return VendorRatingImagesViewHolder(view, listener)
    }
}
